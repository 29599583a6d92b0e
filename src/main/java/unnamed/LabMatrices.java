/*
 * Holds the Oklab conversion matrices as static arrays. The two forward matrices are fixed
 * constants, and their inverses are computed from them when the class loads.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.Adaptation;
import androidx.compose.ui.graphics.colorspace.ColorSpaceKt;
import androidx.compose.ui.graphics.colorspace.Illuminant;

/** The Oklab matrices of Compose's Oklab colour space (column-major, D50 white point adapted to D65). */
public final class LabMatrices {
    private LabMatrices() {}

    /**
     * Oklab's XYZ-to-LMS matrix is multiplied by a Bradford adaptation from D50 to D65, so D50 XYZ
     * input is adapted before conversion.
     */
    public static final float[] xyzToLms = ColorSpaceKt.mul3x3(
            new float[] {0.8189330101f, 0.0329845436f, 0.0482003018f, 0.3618667424f, 0.9293118715f, 0.2643662691f, -0.1288597137f, 0.0361456387f, 0.6338517070f},
            ColorSpaceKt.chromaticAdaptation(Adaptation.Companion.getBradford().getTransform$ui_graphics_release(),
                    Illuminant.INSTANCE.getD50().toXyz$ui_graphics_release(), Illuminant.INSTANCE.getD65().toXyz$ui_graphics_release()));
    public static final float[] lmsToLab = {0.2104542553f, 1.9779984951f, 0.0259040371f, 0.7936177850f, -2.4285922050f, 0.7827717662f, -0.0040720468f, 0.4505937099f, -0.8086757660f};
    /**
     * This must stay below xyzToLms: static fields initialise in source order, and moving it above
     * would invert a still-null array.
     */
    public static final float[] lmsToXyz = ColorSpaceKt.inverse3x3(xyzToLms);
    public static final float[] labToLms = ColorSpaceKt.inverse3x3(lmsToLab);
}

/*
 * Converts a mask of core insets type bits to the platform mask by testing each bit and OR-ing the
 * matching WindowInsets.Type value.
 */
package unnamed;

import android.view.WindowInsets;

/** Maps core's insets type bits (status bars 1 ... system overlays 256) to the platform's WindowInsets.Type mask. */
public final class InsetsTypes {
    private InsetsTypes() {}

    public static int toPlatformType(int typeMask) {
        int result = 0;
        // i takes the nine values 1, 2, 4, ..., 256, so any mask bits above 256 are ignored.
        for (int i = 1; i <= 256; i <<= 1) {
            if ((typeMask & i) == 0) continue;
            switch (i) {
                case 1: result |= WindowInsets.Type.statusBars(); break;
                case 2: result |= WindowInsets.Type.navigationBars(); break;
                case 4: result |= WindowInsets.Type.captionBar(); break;
                case 8: result |= WindowInsets.Type.ime(); break;
                case 16: result |= WindowInsets.Type.systemGestures(); break;
                case 32: result |= WindowInsets.Type.mandatorySystemGestures(); break;
                case 64: result |= WindowInsets.Type.tappableElement(); break;
                case 128: result |= WindowInsets.Type.displayCutout(); break;
                // Only reached for i == 256. Example: a mask of 3 yields statusBars() |
                // navigationBars(), and a mask of 0 yields 0.
                default: result |= WindowInsets.Type.systemOverlays(); break;
            }
        }
        return result;
    }
}

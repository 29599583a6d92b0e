/*
 * Constant defaults for a UI component: center alignment, sizes and spacings, a medium font
 * weight, and packed font size, line height and color values built by CommonUtils.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.text.font.FontWeight;

public abstract class ComponentDefaults {

    /**
     * Holds an alignment, not a shape: the center alignment.
     */
    public static final Alignment shape = Alignment.Companion.getCenter();

    public static final float iconSize = 12.0f;

    public static final float largeSpacing = 24.0f;

    public static final float padding = 8.0f;

    public static final long fontSize = CommonUtils.packIntToHighWord(14);

    public static final FontWeight fontWeight = FontWeight.Companion.getMedium();

    public static final long containerColor = CommonUtils.packFloatBits(4294967296L, 0.1f);

    public static final long lineHeight = CommonUtils.packIntToHighWord(20);

    public static final float thinWidth = 1.0f;

    public static final byte strokeWidth = 5;

    public static final float smallSpacing = 8.0f;
}

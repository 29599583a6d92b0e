package unnamed;

/** ContentScale Fit's scale (AppFailure) and the bordered button (RecomposeLambda) under the name their callers use. */
public final class EmptyGroup {
    private EmptyGroup() {}

    /** Fit: the smaller of the width and height ratios of dst (packed floats) over src. */
    public static float computeScale(long srcSize, long dstSize) {
        float sx = Float.intBitsToFloat((int) (dstSize >>> 32)) / Float.intBitsToFloat((int) (srcSize >>> 32));
        float sy = Float.intBitsToFloat((int) dstSize) / Float.intBitsToFloat((int) srcSize);
        return Math.min(sx, sy);
    }
    /** Button with the given colors, elevation, border and padding (parameters in Button order). */
    public static void composeGroup(kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, boolean enabled,
            androidx.compose.ui.graphics.Shape shape, androidx.compose.material3.ButtonColors colors,
            androidx.compose.material3.ButtonElevation elevation, WidthBrushBorder border,
            androidx.compose.foundation.layout.PaddingValues contentPadding, kotlin.jvm.functions.Function3 content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ButtonHostKt.borderButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content, composer, changed, defaults);
    }
}

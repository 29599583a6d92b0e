package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

/** Size limits of the sources and migration rows. */
public final class SizeModifier {
    private SizeModifier() {}

    /** widthIn(max = maxWidth). */
    public static Modifier maxWidth(Modifier modifier, float maxWidth) {
        return SizeModifiers.widthIn(modifier, Float.NaN, maxWidth, 1);
    }

    /** size(size), the download summary's icon. */
    public static Modifier j(Modifier modifier, float size) {
        return SizeModifiers.size(modifier, size);
    }

    /** width(width), the download summary's spacer. */
    public static Modifier n(Modifier modifier, float width) {
        return SizeModifiers.width(modifier, width);
    }
}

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
}

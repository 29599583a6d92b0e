package unnamed;

import androidx.compose.ui.Modifier;

/** The paddings under the holder name the page content calls them by; both are {@link Padding}'s. */
public final class TextInheritKt {
    private TextInheritKt() {
    }

    public static Modifier paddingWithMask(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return Padding.padding(modifier, start, top, end, bottom, mask);
    }

    public static Modifier padding(Modifier modifier, float all) {
        return Padding.padding(modifier, all);
    }

    /** Modifier.fillMaxWidth(fraction); mask bit 1 takes the default fraction 1. */
    public static Modifier fillMaxWidth(float fraction, int mask) {
        return androidx.compose.foundation.layout.SizeKt.fillMaxWidth(Modifier.Companion, (mask & 1) != 0 ? 1.0f : fraction);
    }
}

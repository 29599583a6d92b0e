package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window insets as the compat insets classes here pass them around: the platform insets they came from. */
public final class WindowInsetsCompat {
    public final WindowInsets platformInsets;

    private WindowInsetsCompat(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
    }

    /** The view, when given, is the one the insets were dispatched to; nothing is read from it here. */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }

    public static WindowInsetsCompat h(WindowInsets insets, View view) {
        return toWindowInsetsCompat(insets, view);
    }

    public WindowInsets toWindowInsets() {
        return platformInsets;
    }
}

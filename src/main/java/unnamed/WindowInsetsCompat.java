package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window insets as the compat insets classes here pass them around: the platform insets they came from. */
public final class WindowInsetsCompat {
    public final WindowInsets platformInsets;
    /** The version-specific view of the insets (core's Impl). */
    public final InsetsImplBase mImpl;

    private WindowInsetsCompat(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
        this.mImpl = new WindowInsetsImpl(this, platformInsets);
    }

    /** insets less the given amounts on each side, none below zero (core's insetInsets). */
    public static Bounds insetInsets(Bounds insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return new Bounds(newLeft, newTop, newRight, newBottom);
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

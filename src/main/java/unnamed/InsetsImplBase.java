package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.Collections;
import java.util.List;

/** Version-specific view of one WindowInsets (core's WindowInsetsCompat.Impl); subclasses add what newer platforms have. */
public abstract class InsetsImplBase {
    public final WindowInsetsCompat owner;
    public final WindowInsets platformInsets;
    /** The same platform insets, under the name the API 28 subclass reads. */
    public final WindowInsets insets;
    /** Insets of the root view, set by the view after dispatch. */
    public Bounds stableInsets;
    /** The system UI visibility flags the insets were dispatched with. */
    public int consumed;

    protected InsetsImplBase(WindowInsetsCompat owner, WindowInsets platformInsets) {
        this.owner = owner;
        this.platformInsets = platformInsets;
        this.insets = platformInsets;
    }

    protected InsetsImplBase(WindowInsetsCompat owner, InsetsImplBase other) {
        this(owner, new WindowInsets(other.platformInsets));
        this.stableInsets = other.stableInsets;
        this.consumed = other.consumed;
    }

    /** Only the status and navigation bar visibility bits (6) count when two insets are compared. */
    public static boolean equalsConsumed(int first, int second) {
        return (first & 6) == (second & 6);
    }

    /** The insets of the types in typeMask (core's type bits), as androidx core reads them off the platform insets. */
    public Bounds getInsets(int typeMask) {
        androidx.core.graphics.Insets insets = androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(platformInsets).getInsets(typeMask);
        return new Bounds(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Bounds getSystemWindowInsets() {
        return Bounds.fromPlatform(platformInsets.getSystemWindowInsets());
    }

    public Bounds getSystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public Bounds getMandatorySystemGestureInsets() {
        return getSystemWindowInsets();
    }

    public Bounds getTappableElementInsets() {
        return getSystemWindowInsets();
    }

    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.inset(left, top, right, bottom), null);
    }

    public void setStableInsets(Bounds stableInsets) {
        this.stableInsets = stableInsets;
    }

    /** Without cutout support there is no cutout to consume. */
    public WindowInsetsCompat toConsumedInsets() {
        return owner;
    }

    public DisplayCutoutCompat getDisplayCutoutCompat() {
        return null;
    }

    public List<Rect> getBoundingRects(int type) {
        return Collections.emptyList();
    }

    public List<Rect> getBoundingRectsIgnoringVisibility(int type) {
        return Collections.emptyList();
    }

    public void consume() {
    }
}

/*
 * Extends the API 28 insets implementation with system gesture, mandatory system gesture and
 * tappable element insets. Each is read from the platform WindowInsets on first request, converted
 * with Bounds.fromPlatform and cached in a field. Both constructors start all three caches as
 * null, so an instance built from another one recomputes its values instead of sharing them.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public class GestureInsetsImpl extends WindowInsetsApi28 {
    public Bounds mandatorySystemGestureInsets;
    public Bounds systemGestureInsets;
    public Bounds tappableElementInsets;

    public GestureInsetsImpl(WindowInsetsCompat owner, WindowInsets insets) {
        super(owner, insets);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    public GestureInsetsImpl(WindowInsetsCompat owner, GestureInsetsImpl other) {
        super(owner, other);
        this.systemGestureInsets = null;
        this.mandatorySystemGestureInsets = null;
        this.tappableElementInsets = null;
    }

    @Override
    public Bounds getMandatorySystemGestureInsets() {
        WindowInsets insets = platformInsets;
        // Null means the value has not been read yet; later calls return the cached Bounds, and
        // the other two getters follow the same pattern.
        if (mandatorySystemGestureInsets == null) {
            Insets entry = insets.getMandatorySystemGestureInsets();
            mandatorySystemGestureInsets = Bounds.fromPlatform(entry);
        }
        return mandatorySystemGestureInsets;
    }

    @Override
    public Bounds getSystemGestureInsets() {
        WindowInsets insets = platformInsets;
        if (systemGestureInsets == null) {
            Insets entry = insets.getSystemGestureInsets();
            systemGestureInsets = Bounds.fromPlatform(entry);
        }
        return systemGestureInsets;
    }

    @Override
    public Bounds getTappableElementInsets() {
        WindowInsets insets = platformInsets;
        if (tappableElementInsets == null) {
            Insets entry = insets.getTappableElementInsets();
            tappableElementInsets = Bounds.fromPlatform(entry);
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Shrinks the platform insets by the given amounts and wraps the result in a new
        // WindowInsetsCompat; the values cached in this instance are not carried over.
        return WindowInsetsCompat.h(platformInsets.inset(left, top, right, bottom), null);
    }

    @Override
    public void setStableInsets(Bounds unused) {
    }
}

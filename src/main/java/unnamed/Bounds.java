/*
 * Holds four inset edges as an immutable value, converts to and from the platform Insets type, and
 * compares by all four edges.
 */
package unnamed;

import android.graphics.Insets;

/** Four inset values of one insets type, as core's compat insets keep them. */
public final class Bounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static Bounds fromPlatform(Insets insets) {
        return new Bounds(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatformInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        // A null or non-Bounds argument fails the instanceof check and gives false.
        return o instanceof Bounds && ((Bounds) o).left == left && ((Bounds) o).top == top
                && ((Bounds) o).right == right && ((Bounds) o).bottom == bottom;
    }

    @Override
    public int hashCode() {
        // Combines left, top, right, bottom in that order with factor 31, wrapping on int
        // overflow; (1, 2, 3, 4) gives 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}

/*
 * Acts as a layout modifier node that raises the child's lower bounds to configured sizes. minSize
 * applies to the width-side values and maxSize to the height-side values, and a NaN field switches
 * its rule off. The intrinsic methods take the measurable's answer and raise it to the field
 * converted to pixels. measure replaces a zero lower bound in the constraints and then lays out at
 * exactly the child's measured size.
 */
package unnamed;

public final class SizeModifierNode extends ModifierNode implements IntrinsicMeasurable {
    public float minSize;
    public float maxSize;

    /**
     * Returns the larger of the measurable's result and maxSize in pixels. With maxSize NaN the
     * floor is 0, so the child's value passes through unless it is negative.
     */
    @Override
    public final int maxIntrinsicHeight(Node3 node3, Measurable measurable, int i) {
        int O = measurable.O(i);
        int i2 = 0;
        if (!Float.isNaN(this.maxSize)) {
            i2 = node3.roundToPx(this.maxSize);
        }
        if (O < i2) {
            return i2;
        }
        return O;
    }

    /**
     * Uses minSize as the floor and otherwise follows the same max-of-two rule as the height
     * methods.
     */
    @Override
    public final int maxIntrinsicWidth(Node3 node3, Measurable measurable, int i) {
        int m = measurable.m(i);
        int i2 = 0;
        if (!Float.isNaN(this.minSize)) {
            i2 = node3.roundToPx(this.minSize);
        }
        if (m < i2) {
            return i2;
        }
        return m;
    }

    /**
     * Uses the same maxSize floor as maxIntrinsicHeight, applied to the measurable's other result.
     */
    @Override
    public final int minIntrinsicHeight(Node3 node3, Measurable measurable, int i) {
        int b = measurable.b(i);
        int i2 = 0;
        if (!Float.isNaN(this.maxSize)) {
            i2 = node3.roundToPx(this.maxSize);
        }
        if (b < i2) {
            return i2;
        }
        return b;
    }

    /**
     * Uses a minSize floor, so both width intrinsics share one lower bound.
     */
    @Override
    public final int minIntrinsicWidth(Node3 node3, Measurable measurable, int i) {
        int p = measurable.p(i);
        int i2 = 0;
        if (!Float.isNaN(this.minSize)) {
            i2 = node3.roundToPx(this.minSize);
        }
        if (p < i2) {
            return i2;
        }
        return p;
    }

    @Override
    public final Flow2 measure(MeasureScope2 measureScope2, Measurable measurable, long j) {
        int i;
        int i2;
        // A zero minimum is replaced by the configured size, clamped to [0, max].
        if (!Float.isNaN(this.minSize) && Constraints.j(j) == 0) {
            // Worked example: minSize rounds to 48 and the upper bound h(j) is 30, so i becomes
            // 30. A rounding result of -5 is raised to 0 first.
            int p0 = measureScope2.roundToPx(this.minSize);
            i = Constraints.h(j);
            if (p0 < 0) {
                p0 = 0;
            }
            if (p0 <= i) {
                i = p0;
            }
        } else {
            // A non-zero lower bound is left unchanged, even when minSize is set.
            i = Constraints.j(j);
        }
        int h = Constraints.h(j);
        // This mirrors the width step for the third bound, clamping maxSize in pixels into [0,
        // g(j)].
        if (!Float.isNaN(this.maxSize) && Constraints.i(j) == 0) {
            int p02 = measureScope2.roundToPx(this.maxSize);
            i2 = Constraints.g(j);
            int i4 = 0;
            if (p02 >= 0) {
                i4 = p02;
            }
            if (i4 <= i2) {
                i2 = i4;
            }
        } else {
            i2 = Constraints.i(j);
        }
        // Only the two lower bounds change; the upper bounds h and g(j) pass through from the
        // incoming constraints.
        PlacedChild w = measurable.w(ConstraintsFactory.create(i, h, i2, Constraints.g(j)));
        // The layout takes the child's own width and height, so the result can exceed a size it
        // was not constrained to.
        return MeasureScope2.layout(measureScope2, w.width, w.height, new WaitAction(w, (byte) 16));
    }
}

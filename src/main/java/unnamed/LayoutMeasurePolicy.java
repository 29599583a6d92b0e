/*
 * Measures a layout by its kind byte, using the START through SPACE_EVENLY constants for kinds 0
 * to 5. Each branch sizes the layout from the incoming constraints and hands a placement function
 * to MeasureScope2.layout; only kind 0 measures its children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayoutMeasurePolicy implements MeasurePolicy {
    public static final LayoutMeasurePolicy START = new LayoutMeasurePolicy((byte) 0);
    public static final LayoutMeasurePolicy END = new LayoutMeasurePolicy((byte) 1);
    public static final LayoutMeasurePolicy CENTER = new LayoutMeasurePolicy((byte) 2);
    /**
     * A SwitchFunction rather than a policy, shared as the placement function of kind 2 so each
     * measure pass reuses one instance.
     */
    public static final SwitchFunction SPACE = new SwitchFunction((byte) 3);
    public static final LayoutMeasurePolicy SPACE_AROUND = new LayoutMeasurePolicy((byte) 3);
    public static final LayoutMeasurePolicy SPACE_BETWEEN = new LayoutMeasurePolicy((byte) 4);
    public static final LayoutMeasurePolicy SPACE_EVENLY = new LayoutMeasurePolicy((byte) 5);
    public final byte kind;

    public LayoutMeasurePolicy(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.MeasurePolicy
    public final Flow2 measure(MeasureScope2 scope, List list, long constraints) {
        Flow2 result;
        byte kind = this.kind;
        int i = 0;
        // Kind 0 measures every child with the unchanged constraints, keeps the placeables in list
        // order and takes the maximum width and height.
        if (kind == 0) {
            ArrayList placeables = new ArrayList(list.size());
            int size = list.size();
            for (; i < size; i++) {
                placeables.add(((Measurable) list.get(i)).measure(constraints));
            }
            result = MeasureScope2.layout(scope, Constraints.maxWidth(constraints), Constraints.maxHeight(constraints), new ChildPlacer(placeables, (byte) 1));
        } else if (kind == 1) {
            // Kind 1 ignores the children and takes the minimum size.
            result = MeasureScope2.layout(scope, Constraints.minWidth(constraints), Constraints.minHeight(constraints), new MappingFunction((byte) 3));
        } else if (kind != 2) {
            if (kind != 3) {
                // Kind 4 takes the maximum of each bounded dimension and 0 for an unbounded one; i
                // is still 0 here. For example, a bounded width of 300 with unbounded height
                // yields 300 by 0. Kind 5 and any other kind fall back to the minimum size with a
                // RectPlacer.
                result = kind != 4 ? MeasureScope2.layout(scope, Constraints.minWidth(constraints), Constraints.minHeight(constraints), new RectPlacer((byte) 9)) : MeasureScope2.layout(scope, Constraints.hasBoundedWidth(constraints) ? Constraints.maxWidth(constraints) : 0, Constraints.hasBoundedHeight(constraints) ? Constraints.maxHeight(constraints) : i, new OffsetPlacer((byte) 23));
            } else {
                result = MeasureScope2.layout(scope, Constraints.minWidth(constraints), Constraints.minHeight(constraints), new SwitchFunction((byte) 22));
            }
        } else {
            // Kind 2 fills the maximum size and places with the shared SPACE function.
            result = MeasureScope2.layout(scope, Constraints.maxWidth(constraints), Constraints.maxHeight(constraints), SPACE);
        }
        return result;
    }
}

/*
 * Builds measured list items from layout settings that are fixed when the object is constructed.
 * For each index, createItem fetches the item and its key from itemSource, measures it under the
 * caller's child constraints, and packs the results with the stored orientation, alignment,
 * arrangement and padding. The layout direction is the one exception: it is read fresh on every
 * call.
 */
package unnamed;

import java.util.List;

public final class LazyItemLayout extends AnimatedState {

    public final boolean vertical;
    public final DensityScopeDelegate density;
    public final int itemCount;
    public final int spacing;
    public final ItemAlignment alignment;
    public final ItemArrangement arrangement;
    public final boolean reverseLayout;
    public final int startPadding;
    public final int endPadding;
    public final long constraints;
    public final Container itemProvider;
    public final Combined itemSource;
    public final DensityScopeDelegate layoutDensity;
    /**
     * A packed constraints value built only from the parent's limits and the orientation, never
     * from any single item.
     */
    public final long itemKey;

    /**
     * The parent constraints only feed itemKey. The separate constraints argument is stored
     * unchanged and passed on to every item.
     */
    public LazyItemLayout(long parentConstraints, boolean vertical, Combined itemSource, DensityScopeDelegate density, int itemCount, int spacing, ItemAlignment alignment, ItemArrangement arrangement, boolean reverseLayout, int startPadding, int endPadding, long constraints, Container itemProvider) {
        super((byte) 1);
        this.vertical = vertical;
        this.density = density;
        this.itemCount = itemCount;
        this.spacing = spacing;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.reverseLayout = reverseLayout;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.constraints = constraints;
        this.itemProvider = itemProvider;
        this.itemSource = itemSource;
        // layoutDensity is the same object as density.
        this.layoutDensity = density;
        // Only one axis is bounded and both minimums are 0. When vertical, width is capped at
        // the parent's max width and height is Integer.MAX_VALUE. Otherwise, height is capped and
        // width is Integer.MAX_VALUE.
        this.itemKey = ConstraintsFactory.create(0, vertical ? Constraints.maxWidth(parentConstraints) : Integer.MAX_VALUE, 0, !vertical ? Constraints.maxHeight(parentConstraints) : Integer.MAX_VALUE, 5);
    }

    /**
     * The same childConstraints go both to measureItem and into the returned item, so the item
     * records the limits it was measured under.
     */
    public final LazyLayoutItem createItem(int index, long childConstraints) {
        Combined itemSource = this.itemSource;
        Object item = itemSource.getItem(index);
        // The item comes from the Combined wrapper, but the key is read from the source nested
        // inside it.
        Object key = itemSource.itemSource.getKey(index);
        List placeables = measureItem(this.layoutDensity, index, childConstraints);
        // The last item gets no trailing gap. With itemCount 5, index 4 gets 0 and every other
        // index gets spacing.
        int spacing = index == this.itemCount - 1 ? 0 : this.spacing;
        // Read on every call rather than stored in the constructor, so later items pick up any
        // change in direction.
        MeasureScope layoutDirection = this.density.providerState.getLayoutDirection();
        Layout2 layout = this.itemProvider.layout;
        boolean vertical = this.vertical;
        ItemAlignment alignment = this.alignment;
        ItemArrangement arrangement = this.arrangement;
        boolean reverseLayout = this.reverseLayout;
        int startPadding = this.startPadding;
        int endPadding = this.endPadding;
        long constraints = this.constraints;
        return new LazyLayoutItem(index, placeables, vertical, alignment, arrangement, layoutDirection, reverseLayout, startPadding, endPadding, spacing, constraints, item, key, layout, childConstraints);
    }
}

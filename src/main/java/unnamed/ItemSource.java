/*
 * Declares two getters: one for an item's value and one for its LayoutInfo.
 */
package unnamed;

public interface ItemSource {
    Object getValue();

    LayoutInfo getLayout();
}

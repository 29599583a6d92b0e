/*
 * Holds a fixed array of twelve attribute resource ids, in ascending order.
 */
package unnamed;

public abstract class ThemeAttrs {
    public static final int[] attrs = {16842948, 16842987, 16842993, 2130903272, 2130903273, 2130903274, 2130903275,
            2130903276, 2130903362, 2130903564, 2130903598, 2130903619};
}

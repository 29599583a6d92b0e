/*
 * An immutable holder for a size and an enabled flag.
 */
package unnamed;

public final class LayoutSpec {
    public final int size;
    public final boolean enabled;

    public LayoutSpec(int index, int size, boolean enabled) {
        this.size = size;
        this.enabled = enabled;
    }
}

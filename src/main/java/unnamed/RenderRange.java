/*
 * Mutable holder for a page index, a grid size and two corner points; toString prints all four
 * fields.
 */
package unnamed;

public final class RenderRange {
    public int page;
    public IntPoint gridSize;
    public IntPoint leftTop;
    public IntPoint rightBottom;

    @Override
    public String toString() {
        return "RenderRange{" +
                "page=" + page +
                ", gridSize=" + gridSize +
                ", leftTop=" + leftTop +
                ", rightBottom=" + rightBottom +
                '}';
    }
}

package unnamed;

/**
 * A cell of the tile grid a PDF page is rendered in: row and column.
 */
public final class IntPoint {
    public int row;
    public int col;

    @Override
    public String toString() {
        return "(" + row + ", " + col + ")";
    }
}

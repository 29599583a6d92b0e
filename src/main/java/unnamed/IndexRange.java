/*
 * Holds a start index, a size and the source they belong to. After storing them, it reports
 * through ErrorReporter.fail when startIndex is negative or size is not positive.
 */
package unnamed;

public final class IndexRange {
    public final int size;
    public final IndexSource source;
    public final int startIndex;

    public IndexRange(int startIndex, int size, IndexSource source) {
        this.startIndex = startIndex;
        this.size = size;
        this.source = source;
        if (!(startIndex >= 0)) {
            ErrorReporter.fail("startIndex should be >= 0");
        }
        if (size > 0) {
            return;
        }
        ErrorReporter.fail("size should be > 0");
    }
}

package unnamed;

/**
 * An entry ordered by its sort key.
 */
public final class IndexInfo {
    public final Comparable sortKey;

    public IndexInfo(Comparable sortKey) {
        this.sortKey = sortKey;
    }
}

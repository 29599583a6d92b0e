package unnamed;

/**
 * A track in a list, ordered by its index.
 */
public final class TrackItem {
    public final int index;

    public TrackItem(int index) {
        this.index = index;
    }
}

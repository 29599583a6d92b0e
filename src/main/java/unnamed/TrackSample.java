package unnamed;

/** A bandwidth checkpoint: the total over all tracks and this track's own value. */
public final class TrackSample {
    public final long total;
    public final long value;

    public TrackSample(long total, long value) {
        this.total = total;
        this.value = value;
    }
}

package unnamed;

/** The media period an analytics event belongs to (the one being read). */
public final class ReaderState {
    public final Object periodUid;

    public ReaderState(Object periodUid) {
        this.periodUid = periodUid;
    }
}

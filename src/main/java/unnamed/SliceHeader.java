package unnamed;

/** What a video stream reader knows of one slice header: whether its type was read and whether it is complete. */
public final class SliceHeader {
    public boolean hasType;
    public boolean complete;
}

package unnamed;

/** An MP4 leaf box: its type and its payload, read from the start of the box header. */
public final class BoxReader {
    public final int type;
    public final ChunkPayload data;

    public BoxReader(int type, ChunkPayload data) {
        this.type = type;
        this.data = data;
    }
}

package unnamed;

/** Reads one elementary stream of a transport stream into a track. */
public interface ElementaryStreamReader {
    void seek(int flags, long timestampUs);

    void reset();

    void createTrack(PeekableStreamInput input, TrackIdGenerator idGenerator);

    void consume(ChunkPayload payload);
}

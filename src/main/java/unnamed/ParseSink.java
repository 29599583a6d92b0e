package unnamed;

/** Receives each group of timed cues a subtitle parser produces. */
public interface ParseSink {
    void accept(Object cues);
}

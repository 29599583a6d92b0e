package unnamed;

/** Which cues a subtitle parser outputs: from startTimeUs on, and whether the earlier ones follow. */
public final class ParseOptions {
    public static final ParseOptions NONE = new ParseOptions(-9223372036854775807L, false);
    public final long startTimeUs;
    public final boolean outputAllCues;

    public ParseOptions(long startTimeUs, boolean outputAllCues) {
        this.startTimeUs = startTimeUs;
        this.outputAllCues = outputAllCues;
    }
}

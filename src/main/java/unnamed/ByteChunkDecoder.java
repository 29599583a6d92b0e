/*
 * Parses a byte range and pushes each item to a sink; decode collects those items into simple
 * cues, and reset does nothing by default.
 */
package unnamed;

public interface ByteChunkDecoder {
    default CueTimeline decode(byte[] data, int offset, int length) {
        ArgsBuilder argsBuilder = new ArgsBuilder(4);
        parse(data, offset, length, ParseOptions.NONE, argsBuilder::add);
        return new SimpleCues(argsBuilder.build());
    }

    default void reset() {
    }

    void parse(byte[] data, int offset, int length, ParseOptions parseOptions, ParseSink parseSink);
}

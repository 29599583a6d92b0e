package unnamed;

/** A stream's format as AudioFormatHolder reads it: its MIME type. */
public final class StreamFormat {
    public final String mimeType;

    public StreamFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}

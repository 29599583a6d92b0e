package unnamed;

/** A source of bytes that can be read into a buffer (media3's DataReader). */
public interface ReadableSource {
    /** Reads up to length bytes into buffer at offset; returns the count read, or -1 at the end of input. */
    int read(byte[] buffer, int offset, int length);
}

package unnamed;

/** One segment of a BinaryBuffer. */
public interface BufferSegment {
}

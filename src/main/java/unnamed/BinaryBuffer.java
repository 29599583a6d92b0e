/*
 * Contract for a segmented byte buffer: head, tail and sink segments, byte-array copies, reads and
 * writes.
 */
package unnamed;

public interface BinaryBuffer {
    BufferSegment getHead();

    BufferSegment getTail();

    byte[] toByteArray();

    byte[] getBytes();

    BufferSegment getSink();

    void read(byte[] sink, int offset, int length);

    void write(byte[] data, int from, int to);
}

/*
 * Exposes the byte range from start up to start plus length of a seekable channel as an
 * InputStream, keeping its own position so that several streams can read from one channel. Each
 * read seeks and then reads while holding the channel's lock, so another stream cannot move the
 * channel between the two steps. Reads stop at the end offset and report -1 there.
 */
package unnamed;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ChannelSliceInputStream extends InputStream {
    public final long endOffset;
    public long position;
    public final ReadableSeekable channel;
    public ByteBuffer scratch;

    public ChannelSliceInputStream(long start, long length, ReadableSeekable channel) {
        this.endOffset = start + length;
        // A sum below start means length was negative or the addition overflowed a long.
        if (this.endOffset < start) {
            throw new IllegalArgumentException(new StringBuilder("Invalid length of stream at offset=").append(start).append(", length=").append(length).toString());
        }
        this.position = start;
        this.channel = channel;
    }

    /**
     * Seeks and reads as one step under the channel's lock, then flips the buffer so the caller
     * sees the bytes that were filled; the count is whatever the channel returned, possibly -1.
     */
    public final int readAt(long offset, ByteBuffer buffer) {
        int read;
        synchronized (this.channel) {
            this.channel.position(offset);
            read = this.channel.read(buffer);
        }
        ((Buffer) buffer).flip();
        return read;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bytes, int offset, int length) {
        synchronized (this) {
            long position = this.position;
            long end = this.endOffset;
            if (position < end) {
                // Caps the request at the bytes left in the slice, e.g. 100 left and 4096 asked
                // gives 100.
                long min = Math.min(length, end - position);
                // A zero-length request returns 0 without touching the channel.
                if (min <= 0) {
                    return 0;
                }
                if (offset < 0 || offset > bytes.length || min > bytes.length - offset) {
                    throw new IndexOutOfBoundsException("offset or len are out of bounds");
                }
                ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, (int) min);
                int read = readAt(this.position, buffer);
                // Position advances only on a positive count, so a -1 from the channel leaves it
                // unchanged and is passed on.
                if (read > 0) {
                    this.position += read;
                }
                return read;
            }
        }
        return -1;
    }

    @Override // java.io.InputStream
    public final synchronized int read() {
        if (this.position >= this.endOffset) {
            return -1;
        }
        ByteBuffer byteBuffer = this.scratch;
        // The one-byte buffer is made on first use and rewound for reuse afterwards.
        if (byteBuffer == null) {
            this.scratch = ByteBuffer.allocate(1);
        } else {
            ((Buffer) byteBuffer).rewind();
        }
        if (readAt(this.position, this.scratch) < 1) {
            return -1;
        }
        this.position++;
        // Masking with 255 turns the signed byte into the 0 to 255 range that InputStream.read
        // requires.
        return this.scratch.get() & 255;
    }
}

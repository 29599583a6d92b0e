/*
 * Wraps a seekable source and, under one lock, loads the tail from offset into memory on the first
 * read inside it. Later reads in that range are copied from memory while the source position is
 * kept in step. Size, position, seeks and close go straight to the source.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.Unit;
import kotlin.ranges.RangesKt;

/**
 * Channel over [source] that buffers the bytes from [offset] to the end of the source.
 * Reads before [offset] or at the end of the source go to the source directly.
 */
public final class SubrangeByteChannel implements ReadableSeekable {

    public final ByteBuffer buffer;
    public final Object lock;
    public final long offset;
    public final SeekableByteChannelAdapter source;

    public SubrangeByteChannel(SeekableByteChannelAdapter source, long offset) {
        this.source = source;
        this.offset = offset;
        // The offset must lie before the end of the source, so the tail holds at least one byte.
        if (offset >= source.size()) {
            Logger2.fail("Failed requirement.");
            throw null;
        }
        long size = source.size() - offset;
        // Sized for the whole tail; the limit of 0 set below marks it as not loaded yet.
        this.buffer = ByteBuffer.allocate((int) size);
        ((Buffer) this.buffer).limit(0);
        this.lock = new Object();
    }

    @Override
    public void close() {
        synchronized (lock) {
            source.close();
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public long size() {
        long size;
        synchronized (lock) {
            size = source.size();
        }
        return size;
    }

    @Override
    public ReadableSeekable position(long newPosition) {
        synchronized (lock) {
            source.position(newPosition);
        }
        return this;
    }

    @Override
    public long position() {
        long position;
        synchronized (lock) {
            position = source.currentPosition;
        }
        return position;
    }

    @Override
    public int read(ByteBuffer dst) {
        int min;
        dst.getClass();
        synchronized (lock) {
            long position = source.currentPosition;
            long start = offset;
            // A position before offset, or at or past the end, is read from the source itself.
            if (position >= source.size() || start > position) {
                return source.read(dst);
            }
            if (buffer.limit() == 0) {
                ((Buffer) buffer).clear();
                source.position(start);
                source.read(buffer);
                ((Buffer) buffer).flip();
            }
            // Example: offset 100, source size 300, position 150 and 500 bytes free in dst give
            // buffer position 50. That copies 150 bytes and moves the source to 300.
            long offsetInBuffer = position - start;
            ((Buffer) buffer).position((int) offsetInBuffer);
            int dstRemaining = dst.remaining();
            int bufferRemaining = buffer.remaining();
            min = RangesKt.coerceAtMost(dstRemaining, bufferRemaining);
            byte[] bytes = new byte[min];
            buffer.get(bytes);
            dst.put(bytes);
            // Moves the source past the copied bytes, because the copy came from memory and did
            // not advance it.
            source.position(position + min);
        }
        return min;
    }
}

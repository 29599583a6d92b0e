/*
 * Reads bytes from the front of an array up to limit, moving position forward as each value is
 * taken; multi-byte numbers are big-endian. setData or reset points it at a new array and rewinds
 * to zero. Several methods are plain aliases, such as skip and skipBytes, read and readUint8,
 * bytesLeft and remaining.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A byte array read front to back: data up to limit, with a read position (big-endian numbers). */
public final class ChunkPayload {
    public byte[] data;
    public int position;
    public int limit;

    public ChunkPayload() {
        this.data = new byte[0];
    }

    public ChunkPayload(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public ChunkPayload(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public void setData(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void reset(byte[] data, int limit) {
        setData(data, limit);
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int remaining() {
        return limit - position;
    }

    public void setPosition(int position) {
        // Position may equal limit, meaning nothing is left; anything outside 0..limit throws
        // before position changes.
        if (position < 0 || position > limit) throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        this.position = position;
    }

    public void skip(int bytes) {
        setPosition(position + bytes);
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public int read() {
        return readUnsignedByte();
    }

    public int readUnsignedByte() {
        // Masking stops sign extension: byte 0xFF reads as 255, not -1.
        return data[position++] & 0xFF;
    }

    public int readUint8() {
        return readUnsignedByte();
    }

    public int readUint16() {
        return readUnsignedShort();
    }

    public long readUint32() {
        return readUnsignedInt();
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        // Most significant byte first: bytes 00 00 01 02 give 258.
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        // Widening a negative int keeps its sign, so the mask restores the unsigned value: bytes
        // FF FF FF FF give 4294967295, not -1.
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLong() {
        // Built from two unsigned 32-bit halves, so the low half cannot sign-extend into the high
        // one.
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    public String readString(int length, Charset charset) {
        String s = new String(data, position, length, charset);
        position += length;
        return s;
    }

    /** The string up to the next NUL byte (or the limit); the NUL is consumed. Null at the limit. */
    public String readString() {
        if (bytesLeft() == 0) return null;
        int end = position;
        while (end < limit && data[end] != 0) end++;
        String s = new String(data, position, end - position, StandardCharsets.UTF_8);
        // Steps past the NUL when one was found; with no NUL before the limit, position stops at
        // limit.
        position = end < limit ? end + 1 : end;
        return s;
    }

    /** The next line, ended by \n, \r or \r\n (not included); null at the limit. */
    public String readLine(Charset charset) {
        if (bytesLeft() == 0) return null;
        int end = position;
        while (end < limit && data[end] != '\n' && data[end] != '\r') end++;
        String s = new String(data, position, end - position, charset);
        position = end;
        // A \r followed by \n counts as one line ending; a lone \r or \n is consumed alone.
        if (position < limit && data[position] == '\r') position++;
        if (position < limit && data[position] == '\n') position++;
        return s;
    }
}

/*
 * Serves three roles picked by the constructor: a growable bit set made of a chain of 64-bit nodes
 * (kind 0), a stream input whose reported positions are shifted back by a start offset (kind 2),
 * and an accumulator that releases a packed pair of floats once one axis passes a threshold (kind
 * 4). All three roles share the bits and link fields. Each method therefore relies on the object
 * having been built for the role it serves. The bit-set methods recurse along link in steps of 64
 * indices, and the stream methods forward to link.
 */
package unnamed;

import androidx.compose.foundation.gestures.Orientation;
import androidx.media3.extractor.TrackOutput;

// Depending on kind, link holds the next bit set, a wrapped stream, or an orientation.
public final class ChainedBitSet implements StreamInput, PeekableStreamInput {
    /**
     * 0 for a bit-set node, 2 for a stream wrapper, 4 for the orientation form; only toString
     * reads it, and only to pick out 0.
     */
    public byte kind;
    /**
     * The 64 bits of this node in the bit-set role, the start offset subtracted from every
     * position in the stream role, and the running packed pair of floats in the orientation role.
     */
    public long bits;
    public Object link;

    /**
     * Creates an empty bit-set node with no successor; later nodes are appended by ensureLink.
     */
    public ChainedBitSet() {
        this.kind = 0 ;
        this.bits = 0 ;
    }

    public ChainedBitSet(long value, Orientation orientation) {
        this.kind = 4 ;
        this.link = orientation;
        this.bits = value;
    }
    /**
     * Sets all three fields directly, so nothing checks that kind agrees with what link holds.
     */
    public ChainedBitSet(long value, Object obj, byte b) {
        this.kind = b;
        this.bits = value;
        this.link = obj;
    }
    /**
     * Adds delta to the stored value and keeps the sum in tracker.bits, even when the NaN constant
     * is returned. Without an orientation, the magnitude comes from Timestamp.getDistance and the
     * whole value is pulled back along its own direction. With an orientation, only the main-axis
     * half is measured and reduced, and the cross-axis half is copied unchanged.
     */
    public static long snapOffset(ChainedBitSet tracker, long delta, float threshold) {
        long total = Timestamp.plus(tracker.bits, delta);
        tracker.bits = total;
        float magnitude = ((Orientation) tracker.link) == null ? Timestamp.getDistance(total) : Math.abs(tracker.bitsToFloat(total));
        // The magnitude > 0 test keeps a zero total from counting as crossed when threshold is 0.
        if (magnitude > 0.0f && magnitude >= threshold) {
            Orientation orientation = (Orientation) tracker.link;
            long current = tracker.bits;
            if (orientation == null) {
                // slop is current passed through Timestamp.div with its distance and then
                // Timestamp.times with threshold; subtracting it shortens the value by threshold
                // along its direction.
                long slop = Timestamp.times(Timestamp.div(current, Timestamp.getDistance(current)), threshold);
                return Timestamp.minus(tracker.bits, slop);
            }
            // Moves the main axis toward zero by threshold: with threshold 8, a main axis of 12
            // becomes 4 and one of -12 becomes -4.
            float mainAxis = tracker.bitsToFloat(current) - (Math.signum(tracker.bitsToFloat(tracker.bits)) * threshold);
            long packed = tracker.bits;
            Orientation orientation2 = (Orientation) tracker.link;
            Orientation horizontal = Orientation.Horizontal;
            // The cross axis is the half that bitsToFloat does not read: the low 32 bits when
            // horizontal, the high 32 bits otherwise.
            float crossAxis = Float.intBitsToFloat((int) (orientation2 == horizontal ? packed & 0xffffffffL : packed >> 32));
            // Repacks the two floats so each returns to the half it came from, keeping the layout
            // bitsToFloat expects.
            return ((Orientation) tracker.link) == horizontal ? (((long) Float.floatToRawIntBits(mainAxis)) << 32) | (((long) Float.floatToRawIntBits(crossAxis)) & 0xffffffffL) : (((long) Float.floatToRawIntBits(crossAxis)) << 32) | (((long) Float.floatToRawIntBits(mainAxis)) & 0xffffffffL);
        }
        // both packed halves are NaN
        return 9205357640488583168L;
    }

    /**
     * Afterwards, positions are reported relative to startOffset; the check requires the wrapped
     * input to be at or past it already, so getPosition starts non-negative.
     */
    public ChainedBitSet(StreamInput input, long startOffset) {
        this.kind = 2 ;
        this.link = input;
        Assertions2.checkArgument(input.getPosition() >= startOffset);
        this.bits = startOffset;
    }

    /**
     * The position-like getters subtract the start offset from the wrapped value, while reads,
     * peeks and skips pass through unchanged because they deal in lengths, not absolute positions.
     */
    @Override
    public final long getPeekPosition() {
        return ((StreamInput) this.link).getPeekPosition() - this.bits;
    }

    @Override
    public final int peek(byte[] buffer, int offset, int length) {
        return ((StreamInput) this.link).peek(buffer, offset, length);
    }

    @Override
    public final long getLength() {
        return ((StreamInput) this.link).getLength() - this.bits;
    }

    @Override
    public final long getPosition() {
        return ((StreamInput) this.link).getPosition() - this.bits;
    }

    @Override
    public final void resetPeekPosition() {
        ((StreamInput) this.link).resetPeekPosition();
    }

    @Override
    public final void peekFully(byte[] buffer, int offset, int length) {
        ((StreamInput) this.link).peekFully(buffer, offset, length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        return ((StreamInput) this.link).read(buffer, offset, length);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        ((StreamInput) this.link).readFully(buffer, offset, length);
    }

    /**
     * Starts the orientation accumulator at a packed value of zero.
     */
    public ChainedBitSet(Orientation orientation) {
        this(0L, orientation);
    }

    /**
     * Zeroes this node and every following node but keeps the chain allocated.
     */
    public void clearAll() {
        this.bits = 0;
        ChainedBitSet next = (ChainedBitSet) this.link;
        if (next != null) {
            next.clearAll();
        }
    }

    /**
     * An index of 64 or more moves to the next node as i - 64; with no next node the bit already
     * reads as clear, so nothing is allocated.
     */
    public void clearBit(int i) {
        if (i >= 64) {
            ChainedBitSet next = (ChainedBitSet) this.link;
            if (next != null) {
                next.clearBit(i - 64);
                return;
            }
            return;
        }
        this.bits = (~(1L << i)) & this.bits;
    }

    /**
     * Counts set bits at indices strictly below i, recursing once per 64 bits. For i = 70 with a
     * next node, this is all bits of this node plus next.cardinalityBelow(6); i = 0 gives a zero
     * mask and a count of 0.
     */
    public int cardinalityBelow(int i) {
        ChainedBitSet next = (ChainedBitSet) this.link;
        if (next == null) {
            long current = this.bits;
            // With no next node, any i of 64 or more counts the whole node, since nothing lies
            // beyond it.
            return i >= 64 ? Long.bitCount(current) : Long.bitCount(current & ((1L << i) - 1));
        } else if (i < 64) {
            return Long.bitCount(this.bits & ((1L << i) - 1));
        } else {
            return Long.bitCount(this.bits) + next.cardinalityBelow(i - 64);
        }
    }

    public void ensureLink() {
        ChainedBitSet next = (ChainedBitSet) this.link;
        if (next == null) {
            this.link = new ChainedBitSet();
        }
    }

    /**
     * Reading past the last node still appends empty nodes through ensureLink until the index is
     * reached.
     */
    public boolean getBit(int i) {
        if (i < 64) {
            return ((1L << i) & this.bits) != 0;
        }
        ensureLink();
        return ((ChainedBitSet) this.link).getBit(i - 64);
    }

    /**
     * Shifts the bit at i and every bit above it up by one, then writes value at i. The bit pushed
     * out of position 63 goes to index 0 of the next node, which shifts that node in turn, so the
     * whole chain moves. A next node is created only when that carried bit is set or a next node
     * already exists.
     */
    public void insertBit(int i, boolean value) {
        if (i >= 64) {
            ensureLink();
            ((ChainedBitSet) this.link).insertBit(i - 64, value);
            return;
        }
        // Captured before the shift, which discards bit 63.
        boolean lastSet = (this.bits & Long.MIN_VALUE) != 0;
        long lowMask = (1L << i) - 1;
        long current = this.bits;
        // Example with i = 2 and bits 0b1011: lowMask is 0b11, and the upper part 0b1000 shifts to
        // 0b10000, giving 0b10011; writing true at bit 2 then makes 0b10111.
        this.bits = ((current & (~lowMask)) << 1) | (current & lowMask);
        if (value) {
            setBit(i);
        } else {
            clearBit(i);
        }
        if (lastSet || ((ChainedBitSet) this.link) != null) {
            ensureLink();
            ((ChainedBitSet) this.link).insertBit(0, lastSet);
        }
    }

    /**
     * Removes the bit at i, shifts every higher bit down one and returns whether the removed bit
     * was set. The next node's bit 0 is pulled into position 63 and then removed from that node,
     * cascading along the chain.
     */
    public boolean removeBit(int i) {
        if (i >= 64) {
            ensureLink();
            return ((ChainedBitSet) this.link).removeBit(i - 64);
        }
        long bitMask = 1L << i;
        long current = this.bits;
        boolean wasSet = (current & bitMask) != 0;
        long cleared = current & (~bitMask);
        this.bits = cleared;
        long lowMask = bitMask - 1;
        // Bit i is already clear, so rotating the upper part right by one brings a zero into
        // position 63. Example with i = 1 and bits 0b1110: cleared is 0b1100, the rotated part is
        // 0b110, the result is 0b110 and wasSet is true.
        this.bits = (cleared & lowMask) | Long.rotateRight(~lowMask & cleared, 1);
        ChainedBitSet next = (ChainedBitSet) this.link;
        if (next != null) {
            // getBit(0) stays within the next node and allocates nothing.
            if (next.getBit(0)) {
                setBit(63);
            }
            ((ChainedBitSet) this.link).removeBit(0);
        }
        return wasSet;
    }

    public void setBit(int i) {
        if (i >= 64) {
            ensureLink();
            ((ChainedBitSet) this.link).setBit(i - 64);
            return;
        }
        this.bits = (1L << i) | this.bits;
    }

    @Override
    public boolean peekFullyAllowEnd(byte[] buffer, int offset, int length, boolean allowEnd) {
        return ((StreamInput) this.link).peekFullyAllowEnd(buffer, offset, length, allowEnd);
    }

    @Override
    public boolean advancePeekPositionOrEnd(int length, boolean allowEnd) {
        return ((StreamInput) this.link).advancePeekPositionOrEnd(length, allowEnd);
    }

    @Override
    public boolean readFullyAllowEnd(byte[] buffer, int offset, int length, boolean allowEnd) {
        return ((StreamInput) this.link).readFullyAllowEnd(buffer, offset, length, allowEnd);
    }

    @Override
    public boolean skipFullyAllowEnd(int length, boolean allowEnd) {
        return ((StreamInput) this.link).skipFullyAllowEnd(length, allowEnd);
    }

    @Override
    public void skipFully(int length) {
        ((StreamInput) this.link).skipFully(length);
    }

    @Override
    public void advancePeekPosition(int length) {
        ((StreamInput) this.link).advancePeekPosition(length);
    }

    /**
     * The track, end-of-tracks and seek-map calls need link to implement PeekableStreamInput as
     * well.
     */
    @Override
    public void endTracks() {
        ((PeekableStreamInput) this.link).endTracks();
    }

    @Override
    public int skip(int length) {
        return ((StreamInput) this.link).skip(length);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                ChainedBitSet next = (ChainedBitSet) this.link;
                // Prints higher nodes first, joined by "xx"; Long.toBinaryString drops leading
                // zeros, so each node's width in the output varies.
                return next == null ? Long.toBinaryString(this.bits) : next.toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        return ((PeekableStreamInput) this.link).track(id, type);
    }

    @Override
    public TrackOutput createTrackOutput(int id, int type) {
        return track(id, type);
    }

    @Override
    public void bindSeekMap(SeekMap seekMap) {
        seekMap(seekMap);
    }

    /**
     * The wrapped input receives a ShiftedSeekMap built from this object and the given map, not
     * the map itself; bindSeekMap goes through here too.
     */
    @Override
    public void seekMap(SeekMap seekMap) {
        ((PeekableStreamInput) this.link).seekMap(new ShiftedSeekMap(this, seekMap, seekMap));
    }

    /**
     * Reads the main axis of the packed pair: the high 32 bits when the orientation is horizontal,
     * the low 32 bits for vertical or null.
     */
    public float bitsToFloat(long packed) {
        return Float.intBitsToFloat((int) (((Orientation) this.link) == Orientation.Horizontal ? packed >> 32 : packed & 0xffffffffL));
    }
}

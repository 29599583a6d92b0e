/*
 * Reads per-sample sizes from a compact sample-size box whose entries are 4, 8 or 16 bits wide.
 * The constructor reads the header, then each readSampleSize call returns the next entry in order.
 */
package unnamed;

public final class SampleSizeReader implements SampleSizeBox {
    public final ChunkPayload data;
    public final int fieldSize;
    public final int sampleCount;
    public int nibbleCounter;
    public short cachedNibble;

    public SampleSizeReader(BoxReader boxReader) {
        ChunkPayload payload = boxReader.data;
        this.data = payload;
        // Position 12 is where the field-size word is read; only its low byte is kept as the entry
        // width in bits. The sample count follows it.
        payload.setPosition(12);
        this.fieldSize = payload.readInt() & 255;
        this.sampleCount = payload.readInt();
    }

    @Override
    public final int getFixedSampleSize() {
        return -1;
    }

    @Override
    public final int getSampleCount() {
        return this.sampleCount;
    }

    @Override
    public final int readSampleSize() {
        ChunkPayload payload = this.data;
        int bits = this.fieldSize;
        // Any width other than 8 or 16 falls through to the 4-bit path.
        if (bits == 8) {
            return payload.readUnsignedByte();
        }
        if (bits == 16) {
            return payload.readUnsignedShort();
        }
        // 4-bit sizes: two per byte, high nibble first.
        int counter = this.nibbleCounter;
        this.nibbleCounter = counter + 1;
        // Even-numbered calls read a new byte and return its high nibble, and odd-numbered calls
        // return the low nibble of that cached byte. For example, byte 0x5A gives 5 and then 10.
        if (counter % 2 == 0) {
            int value = payload.readUnsignedByte();
            this.cachedNibble = (short) value;
            return (value & 240) >> 4;
        }
        return this.cachedNibble & 15;
    }
}

/*
 * Walks two container tables in step. Each advance reads the next offset from the second table.
 * When the index reaches a run boundary, it also reads that run's value from the first table.
 * Callers call advance until it returns false, reading sampleOffset and chunkIndex from the public
 * fields after each true result.
 */
package unnamed;

public final class SampleTableReader {
    public final boolean useLongOffsets;
    public final int sampleCount;
    public int sampleIndex;
    public long sampleOffset;
    public final ChunkPayload sampleSizes;
    public final ChunkPayload chunkTable;
    public int chunkIndex;
    public int remainingChunkEntries;
    public int nextChunkStart;

    public SampleTableReader(ChunkPayload chunkPayload, ChunkPayload chunkPayload2, boolean useLongOffsets) throws ContainerParseException {
        this.chunkTable = chunkPayload;
        this.sampleSizes = chunkPayload2;
        this.useLongOffsets = useLongOffsets;
        // Skipping 12 bytes puts each payload at its entry count; the second table's count is the
        // bound advance stops at.
        chunkPayload2.skip(12);
        this.sampleCount = chunkPayload2.readInt();
        chunkPayload.skip(12);
        this.remainingChunkEntries = chunkPayload.readInt();
        // The first run's 1-based start must be 1 and is consumed here, so the first advance
        // (index 0) matches nextChunkStart's default of 0 and reads that run's value.
        Checks.checkContainerInput("first_chunk must be 1", chunkPayload.readInt() == 1);
        this.sampleIndex = -1;
    }

    public final boolean advance() {
        this.sampleIndex++;
        if (this.sampleIndex == this.sampleCount) {
            return false;
        }
        // Offsets are 8 bytes wide when useLongOffsets is set, otherwise 4 bytes read as unsigned.
        this.sampleOffset = this.useLongOffsets ? this.sampleSizes.readLong() : this.sampleSizes.readUnsignedInt();
        if (this.sampleIndex == this.nextChunkStart) {
            this.chunkIndex = this.chunkTable.readInt();
            this.chunkTable.skipBytes(4);
            int i = this.remainingChunkEntries - 1;
            this.remainingChunkEntries = i;
            // Stored starts are 1-based, so a stored 3 makes index 2 the next boundary; once no
            // runs remain, -1 is never matched and chunkIndex keeps its last value.
            this.nextChunkStart = i > 0 ? this.chunkTable.readInt() - 1 : -1;
        }
        return true;
    }
}

/*
 * Accepts track data and throws it away. Metadata and format calls do nothing, appended payload
 * bytes are skipped past, and source reads land in one reused scratch buffer that the next read
 * overwrites.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.TrackOutput;

public final class DiscardingTrackOutput implements SampleOutput {
    /**
     * The 4096-byte scratch space is shared by every read, and its contents are never kept.
     */
    public final byte[] buffer = new byte[4096];

    @Override
    public final void writeSampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData sampleMetadata) {
    }

    @Override
    public final void appendBytes(ChunkPayload data, int length, int part) {
        data.skipBytes(length);
    }

    @Override
    public final int readSampleData(ReadableSource source, int length, boolean allowEndOfInput) {
        byte[] buffer = this.buffer;
        // Reads at most min(4096, length) bytes. For example, a length of 10000 reads at most
        // 4096, so a caller wanting all of it must call again.
        int read = source.read(buffer, 0, Math.min(buffer.length, length));
        if (read == -1) {
            // End of input is reported as -1 only when the caller allows it; otherwise the error
            // helper is called.
            if (allowEndOfInput) {
                return -1;
            }
            SerializationErrors.throwEndOfInput();
            return 0;
        }
        return read;
    }

    @Override
    public final void setFormat(Format trackFormat) {
    }
}

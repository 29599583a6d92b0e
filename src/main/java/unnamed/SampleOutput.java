/*
 * A sink for media samples. Payload bytes arrive through readSampleData or appendBytes, the format
 * through setFormat, and each sample is closed by writeSampleMetadata with its time, flags, size
 * and offset.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.TrackOutput;

public interface SampleOutput {

    int readSampleData(ReadableSource input, int length, boolean allowEndOfStream);

    void setFormat(Format format);

    default int readData(ReadableSource input, int length, boolean allowEndOfStream) {
        return readSampleData(input, length, allowEndOfStream);
    }

    /**
     * The default ignores the offset.
     */
    default void setSampleOffset(long offset) {
    }

    /**
     * The default copies length bytes from the start of the payload, because it passes offset 0 to
     * appendBytes.
     */
    default void appendSample(int length, ChunkPayload payload) {
        appendBytes(payload, length, 0);
    }

    void writeSampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData metadata);

    void appendBytes(ChunkPayload data, int length, int offset);
}

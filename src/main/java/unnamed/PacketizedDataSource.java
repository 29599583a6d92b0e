/*
 * Reads a stream in which every chunkSize payload bytes are followed by a metadata block, and
 * hands only the payload bytes to the caller. Each nonempty metadata block goes to the
 * SampleWriter's metadata output as one sample. The remaining field counts the payload bytes left
 * in the current chunk. When it reaches zero, the next read consumes the length byte and the block
 * before resetting it. b and close throw UnsupportedOperationException.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class PacketizedDataSource implements ByteDataSource {
    /**
     * One-byte scratch buffer that receives each metadata length byte.
     */
    public final byte[] chunkBuffer = new byte[1];
    public final int chunkSize;
    public int remaining;
    public final ByteDataSource upstream;

    public final SampleWriter sampleWriter;

    public PacketizedDataSource(ByteDataSource dataSource, int i, SampleWriter sampleWriter) {
        // chunkSize must be positive; remaining starts at a full chunk, so the stream is expected
        // to begin with payload.
        Assertions2.checkArgument(i > 0);
        this.upstream = dataSource;
        this.chunkSize = i;
        this.sampleWriter = sampleWriter;
        this.remaining = i;
    }

    @Override
    public final void m(CountryState countryState) {
        countryState.getClass();
        this.upstream.m(countryState);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Map h() {
        return this.upstream.h();
    }

    @Override
    public final Uri l() {
        return this.upstream.l();
    }

    @Override
    public final long b(ReadSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    // Every chunkSize bytes of data are followed by one length byte (in 16-byte units) and that much metadata.
    @Override
    public final int read(byte[] bArr, int i, int i2) {
        if (this.remaining == 0) {
            if (this.upstream.read(this.chunkBuffer, 0, 1) == -1) {
                return -1;
            }
            // The length byte is read unsigned and counts 16-byte units: 0x03 gives 48 bytes and
            // 0xFF gives 4080.
            int payloadLength = (this.chunkBuffer[0] & 255) << 4;
            if (payloadLength != 0) {
                byte[] payload = new byte[payloadLength];
                int filled = 0;
                int read;
                // Upstream may return fewer bytes than asked, so the loop reads until the whole
                // block is filled. End of stream partway through ends this read with -1.
                for (int toRead = payloadLength; toRead > 0; toRead -= read) {
                    read = this.upstream.read(payload, filled, toRead);
                    if (read == -1) {
                        return -1;
                    }
                    filled += read;
                }
                // Trailing zero bytes are treated as padding and trimmed. A block of only zeros
                // produces no sample, but the chunk counter is still reset.
                while (payloadLength > 0 && payload[payloadLength - 1] == 0) {
                    payloadLength--;
                }
                if (payloadLength > 0) {
                    ChunkPayload chunk = new ChunkPayload(payload, payloadLength);
                    SampleWriter writer = this.sampleWriter;
                    // The first sample uses the start time. Later samples use the larger of the
                    // start time and the queue's largest timestamp, so sample times never go below
                    // the start.
                    long timeUs = !writer.hasMetadata
                            ? writer.startTimeUs
                            : Math.max(writer.sampleQueue.largestTimestamp(true), writer.startTimeUs);
                    int size = chunk.bytesLeft();
                    SampleOutput output = writer.metadataOutput;
                    output.getClass();
                    output.appendSample(size, chunk);
                    output.writeSampleMetadata(timeUs, 1, size, 0, null);
                    writer.hasMetadata = true;
                }
            }
            this.remaining = this.chunkSize;
        }
        // Never reads past the chunk boundary: with 5 bytes left and a 100-byte request, only 5
        // are asked for.
        int bytesRead = this.upstream.read(bArr, i, Math.min(this.remaining, i2));
        if (bytesRead != -1) {
            // A -1 leaves remaining unchanged, so the end-of-stream result is passed back as is.
            this.remaining -= bytesRead;
        }
        return bytesRead;
    }
}

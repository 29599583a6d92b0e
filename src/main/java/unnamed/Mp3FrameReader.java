/*
 * Splits an MPEG audio elementary stream into frames for a TrackOutput using a three-state machine
 * run over each chunk. State 0 scans for a frame sync, state 1 collects and parses the four header
 * bytes, and state 2 copies the rest of the frame. The first valid header also publishes the track
 * format. createTrack must run before consume, and seek must set a timestamp before the first
 * frame completes.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.TrackOutput;

public final class Mp3FrameReader implements ElementaryStreamReader {
    /**
     * Bytes of the current frame seen so far, header included.
     */
    public int frameBytesRead;
    public boolean formatSent;
    public long frameDurationUs;
    public int frameSize;
    public String language;
    /**
     * Whether the last byte scanned was 0xFF. It is kept across consume calls, so a sync split
     * between two chunks is still found.
     */
    public boolean lastWasSync;
    public final String mimeType;
    public TrackOutput output;
    public final String sampleMimeType;
    /**
     * Start time of the next frame in microseconds; -9223372036854775807 is media3's C.TIME_UNSET.
     */
    public long timestampUs;
    public final int totalBitrate;
    public byte state = 0;
    public final ChunkPayload frameHeaderBuffer = new ChunkPayload(4);
    public final FrameHeaderParser headerParser = new FrameHeaderParser();

    public Mp3FrameReader(String mimeType, int totalBitrate, String sampleMimeType) {
        // The sync search keeps only the second header byte, so the first byte is fixed to 0xFF
        // once here.
        this.frameHeaderBuffer.data[0] = -1;
        this.timestampUs = -9223372036854775807L;
        this.mimeType = mimeType;
        this.totalBitrate = totalBitrate;
        this.sampleMimeType = sampleMimeType;
    }

    @Override
    public final void seek(int flags, long timestampUs) {
        this.timestampUs = timestampUs;
    }

    @Override
    public final void reset() {
        // Restarts the sync search and clears the timestamp. formatSent stays set, so the format
        // is not sent again.
        this.state = (byte) 0;
        this.frameBytesRead = 0;
        this.lastWasSync = false;
        this.timestampUs = -9223372036854775807L;
    }

    @Override
    public final void createTrack(PeekableStreamInput input, TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        this.language = idGenerator.formatId;
        idGenerator.checkInitialized();
        this.output = input.track(idGenerator.trackId, 1);
    }

    @Override
    public final void consume(ChunkPayload payload) {
        int min;
        this.output.getClass();
        readLoop:
        while (payload.bytesLeft() > 0) {
            byte currentState = this.state;
            ChunkPayload header = this.frameHeaderBuffer;
            switch (currentState) {
                case 0:
                    // Looks for the frame sync: 0xFF followed by a byte with its top three bits set.
                    byte[] bytes = payload.data;
                    int position = payload.position;
                    int limit = payload.limit;
                    while (position < limit) {
                        byte current = bytes[position];
                        boolean isFF = (current & 0xff) == 255;
                        boolean foundSync = this.lastWasSync && (current & 224) == 224;
                        this.lastWasSync = isFF;
                        if (foundSync) {
                            payload.setPosition(position + 1);
                            this.lastWasSync = false;
                            header.data[1] = bytes[position];
                            // Two header bytes are now in the buffer, so state 1 reads only the
                            // last two.
                            this.frameBytesRead = 2;
                            this.state = (byte) 1;
                            continue readLoop;
                        }
                        position++;
                    }
                    payload.setPosition(limit);
                    break;
                case 1:
                    // Takes as many of the missing header bytes as this chunk holds; a header can
                    // arrive over several calls.
                    min = Math.min(payload.bytesLeft(), 4 - this.frameBytesRead);
                    payload.readBytes(header.data, this.frameBytesRead, min);
                    int headerBytesRead = this.frameBytesRead + min;
                    this.frameBytesRead = headerBytesRead;
                    if (headerBytesRead >= 4) {
                        header.setPosition(0);
                        if (this.headerParser.parse(header.readInt())) {
                            FrameHeaderParser parser = this.headerParser;
                            this.frameSize = parser.frameSize;
                            if (!this.formatSent) {
                                // Example: 1152 samples per frame at 44100 Hz give 26122
                                // microseconds, with integer division rounding down.
                                this.frameDurationUs = (parser.samplesPerFrame * 1000000L) / parser.sampleRate;
                                // The constructor's first argument becomes the format's language
                                // and its second argument the role flags; the id comes from
                                // createTrack.
                                Format format = new Format.Builder()
                                        .setId(this.language)
                                        .setContainerMimeType(MimeTypeUtil.normalize(this.sampleMimeType))
                                        .setSampleMimeType(MimeTypeUtil.normalize(parser.mimeType))
                                        .setMaxInputSize(4096)
                                        .setChannelCount(parser.channels)
                                        .setSampleRate(parser.sampleRate)
                                        .setLanguage(this.mimeType)
                                        .setRoleFlags(this.totalBitrate)
                                        .build();
                                this.output.format(format);
                                this.formatSent = true;
                            }
                            header.setPosition(0);
                            // The four header bytes are written first, so they form part of the
                            // sample.
                            AudioHandoffs.sampleData(this.output, 4, header);
                            this.state = (byte) 2;
                        } else {
                            // After an invalid header the sync search resumes after the bytes
                            // already read; those bytes are not scanned again.
                            this.frameBytesRead = 0;
                            this.state = (byte) 0;
                        }
                    }
                    break;
                case 2:
                    // Starting from frameBytesRead of 4, this copies what remains of frameSize,
                    // possibly over several chunks, so the whole sample holds frameSize bytes.
                    min = Math.min(payload.bytesLeft(), this.frameSize - this.frameBytesRead);
                    AudioHandoffs.sampleData(this.output, min, payload);
                    int frameBytes = this.frameBytesRead + min;
                    this.frameBytesRead = frameBytes;
                    if (frameBytes >= this.frameSize) {
                        // Fails unless seek has set a timestamp since construction or the last
                        // reset.
                        Assertions2.checkState(this.timestampUs != -9223372036854775807L);
                        // Flag 1 marks every frame as a key frame; the timestamp then advances by
                        // the fixed frame duration.
                        this.output.sampleMetadata(this.timestampUs, 1, this.frameSize, 0, null);
                        this.timestampUs += this.frameDurationUs;
                        this.frameBytesRead = 0;
                        this.state = (byte) 0;
                    }
                    break;
                default:
                    Logger2.failState();
                    return;
            }
        }
    }
}

package unnamed;

import androidx.media3.extractor.MpegAudioUtil;

/** Decodes an MPEG audio frame header (media3 MpegAudioUtil.Header) into its fields. */
public final class FrameHeaderParser {
    private final MpegAudioUtil.Header header = new MpegAudioUtil.Header();
    public String mimeType;
    public int frameSize;
    public int sampleRate;
    public int channels;
    public int samplesPerFrame;

    /** False when the bits are not a valid header; the fields then keep the last valid frame. */
    public boolean parse(int headerData) {
        if (!header.setForHeaderData(headerData)) {
            return false;
        }
        mimeType = header.mimeType;
        frameSize = header.frameSize;
        sampleRate = header.sampleRate;
        channels = header.channels;
        samplesPerFrame = header.samplesPerFrame;
        return true;
    }
}

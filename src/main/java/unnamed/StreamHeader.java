package unnamed;

import androidx.media3.common.C;

/** An AVI stream header (strh): the stream's type, its time scale and rate, and its length in those units. */
public final class StreamHeader {
    public final int streamType;
    public final int scale;
    public final int rate;
    public final int length;

    public StreamHeader(int streamType, int scale, int rate, int length) {
        this.streamType = streamType;
        this.scale = scale;
        this.rate = rate;
        this.length = length;
    }

    public int getTrackType() {
        switch (streamType) {
            case 0x73647561: // "auds"
                return C.TRACK_TYPE_AUDIO;
            case 0x73646976: // "vids"
                return C.TRACK_TYPE_VIDEO;
            case 0x73747874: // "txts"
                return C.TRACK_TYPE_TEXT;
            default:
                return C.TRACK_TYPE_UNKNOWN;
        }
    }
}

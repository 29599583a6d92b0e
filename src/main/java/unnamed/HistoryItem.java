package unnamed;

import android.media.MediaCodec;

/** One input buffer waiting to be queued to a codec; reused through CodecWrapper.POOL. */
public final class HistoryItem {
    public int index;
    public int offset;
    public long timeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();

    public void set(int index, int offset, long timeUs, int flags) {
        this.index = index;
        this.offset = offset;
        this.timeUs = timeUs;
        this.flags = flags;
    }
}

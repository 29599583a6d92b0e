/*
 * Wraps one seek map and forwards its queries to it; the duration passes through getLength, so a
 * subclass overriding getLength changes getTimeUs while seek points still come from the wrapped
 * map.
 */
package unnamed;

/** A seek map that forwards to another; subclasses may replace the length (duration). */
public class SeekMapWrapper implements SeekMap {
    public final SeekMap seekMap;

    public SeekMapWrapper(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    public long getLength() {
        return seekMap.getTimeUs();
    }

    @Override
    public boolean isDynamic() {
        return seekMap.isDynamic();
    }

    @Override
    public boolean isReady() {
        return seekMap.isReady();
    }

    @Override
    public androidx.media3.extractor.SeekMap.SeekPoints getSample(long seekPosition) {
        return seekMap.getSample(seekPosition);
    }

    /**
     * Calls getLength, never the wrapped map directly.
     */
    @Override
    public long getTimeUs() {
        return getLength();
    }
}

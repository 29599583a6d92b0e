/*
 * Presents a media3 SeekMap as the app's SeekMap, forwarding each call to the wrapped map without
 * caching.
 */
package unnamed;

/** A media3 seek map seen through the app's SeekMap. */
public final class MediaSeekMap implements SeekMap {
    public final androidx.media3.extractor.SeekMap map;

    public MediaSeekMap(androidx.media3.extractor.SeekMap map) {
        this.map = map;
    }

    /**
     * Ready means the wrapped map reports that it can seek.
     */
    @Override
    public boolean isReady() {
        return map.isSeekable();
    }

    @Override
    public androidx.media3.extractor.SeekMap.SeekPoints getSample(long seekPosition) {
        return map.getSeekPoints(seekPosition);
    }

    /**
     * Gives the media's duration in microseconds, as the media3 map reports it.
     */
    @Override
    public long getTimeUs() {
        return map.getDurationUs();
    }
}

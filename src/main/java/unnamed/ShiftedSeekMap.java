package unnamed;

import androidx.media3.extractor.SeekPoint;

/**
 * The seek map of a stream read from a start offset (media3's start-offset extractor output): the
 * wrapped map's byte positions are relative to the offset and come out shifted by it.
 */
public final class ShiftedSeekMap extends SeekMapWrapper {
    public final ChainedBitSet input;
    public final SeekMap source;

    public ShiftedSeekMap(ChainedBitSet input, SeekMap wrapped, SeekMap source) {
        super(wrapped);
        this.input = input;
        this.source = source;
    }

    @Override
    public androidx.media3.extractor.SeekMap.SeekPoints getSample(long seekPosition) {
        androidx.media3.extractor.SeekMap.SeekPoints points = source.getSample(seekPosition);
        long startOffset = input.bits;
        return new androidx.media3.extractor.SeekMap.SeekPoints(
                new SeekPoint(points.first.timeUs, points.first.position + startOffset),
                new SeekPoint(points.second.timeUs, points.second.position + startOffset));
    }
}

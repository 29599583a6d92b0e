/*
 * Keeps a sampled index for one audio or video track: each entry pairs a time unit in
 * sampleOffsets with a value in timesUs. getSeekPoints maps a time in microseconds to the
 * surrounding entries. The constructor derives the chunk ids it matches from the track type and an
 * index number, and it derives the track's duration from the stream header. The arrays start with
 * 512 slots, and sampleCount, scaleFactor and the cached fields are read or changed outside the
 * code shown here.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.TrackOutput;
import java.math.RoundingMode;

public final class TimeIndex {
    public int cachedIndex;
    public int cachedOffset;
    public int cachedTime;
    public int lastIndex;
    public int sampleCount;
    public final StreamHeader track;
    public final boolean keyFramesOnly;
    public final int fourCc;
    public final long durationUs;
    public final TrackOutput output;
    public final int alternativeFourCc;
    public long lastSeekUs;
    public long[] timesUs;
    public int[] sampleOffsets;
    public int scaleFactor;

    public TimeIndex(int frameRate, StreamHeader track, TrackOutput output, boolean keyFramesOnly) {
        int length = track.length;
        this.track = track;
        this.keyFramesOnly = keyFramesOnly;
        int trackType = track.getTrackType();
        // Only track types 1 and 2 are accepted. Any other type fails the argument check.
        Assertions2.checkArgument(trackType == 1 || trackType == 2);
        // The high two bytes hold the chunk type, the low two bytes the ASCII digits of frameRate.
        int chunkType = trackType == 2 ? 1667497984 : 1651965952;
        int tens = frameRate / 10;
        // Example: frameRate 12 gives tens 1 and ones 2, so digits is ('2' << 8) | '1' = 12849.
        int digits = ((frameRate % 10) + 48) << 8 | (tens + 48);
        this.fourCc = chunkType | digits;
        long scaledLength = track.scale * 1000000L;
        long rate = track.rate;
        String deviceInfo = Strings.DEVICE_INFO;
        // The duration in microseconds comes from length, scale times one million, and rate,
        // rounded down.
        this.durationUs = Strings.scaleLargeValue(length, scaledLength, rate, RoundingMode.DOWN);
        this.output = output;
        // Only type-2 tracks get an alternative id, which shares the same digits. Other tracks get
        // -1.
        this.alternativeFourCc = trackType == 2 ? digits | 0x62640000 : -1;
        this.lastSeekUs = -1L;
        this.timesUs = new long[512];
        this.sampleOffsets = new int[512];
        this.scaleFactor = length;
    }

    public final SeekPoint getSeekPoint(int index) {
        int i = this.sampleOffsets[index];
        // The seek time is the per-unit duration times sampleOffsets[index], and the position is
        // timesUs[index]. Example: durationUs 10,000,000 and scaleFactor 250 give 40,000 per unit,
        // so offset 25 maps to 1,000,000 us. Integer division truncates the per-unit value, and
        // scaleFactor 0 would throw ArithmeticException.
        return new SeekPoint((this.durationUs / this.scaleFactor) * i, this.timesUs[index]);
    }

    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // With no samples, both seek points are at time 0 and lastSeekUs.
        if (this.sampleCount == 0) {
            SeekPoint seekPoint = new SeekPoint(0L, this.lastSeekUs);
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        }
        // Converts the requested time to units. With 40,000 us per unit, 1,010,000 us becomes unit
        // 25.
        int i = (int) (timeUs / (this.durationUs / this.scaleFactor));
        int floorIndex = Strings.binarySearchFloor(this.sampleOffsets, i, true, true);
        // When no entry falls exactly on the unit, the seek is bracketed by the floor entry and
        // the next one, unless floorIndex + 1 is past the array's end.
        if (this.sampleOffsets[floorIndex] != i) {
            SeekPoint seekPoint = getSeekPoint(floorIndex);
            int i2 = floorIndex + 1;
            return i2 < this.timesUs.length ? new SeekMap.SeekPoints(seekPoint, getSeekPoint(i2)) : new SeekMap.SeekPoints(seekPoint, seekPoint);
        }
        SeekPoint seekPoint2 = getSeekPoint(floorIndex);
        return new SeekMap.SeekPoints(seekPoint2, seekPoint2);
    }
}

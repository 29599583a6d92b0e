/*
 * Video effect that holds a list of slow-motion segments and, at construction, rejects a list
 * where a segment starts before the previous one ends. Equality, hash and text form all come from
 * the segment list alone.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements VideoEffect {

    public final ArrayList<androidx.media3.extractor.metadata.mp4.SlowMotionData.Segment> segments;

    public SlowMotionSegments(final ArrayList<androidx.media3.extractor.metadata.mp4.SlowMotionData.Segment> segments) {
        this.segments = segments;
        // Segments must not overlap: each one starts at or after the previous end
        boolean overlapping = false;
        if (!segments.isEmpty()) {
            // An empty list has nothing to check, and a single segment never fails.
            long previousEndTimeMs = segments.get(0).endTimeMs;
            for (int i = 1; i < segments.size(); i++) {
                // Only neighbouring pairs are compared: touching ends such as 0–1000 then
                // 1000–2000 pass, while 0–1000 then 500–2000 fail because 500 < 1000.
                if (segments.get(i).startTimeMs < previousEndTimeMs) {
                    overlapping = true;
                    break;
                }
                previousEndTimeMs = segments.get(i).endTimeMs;
            }
        }
        // An overlap is reported by passing false to Assertions2.checkArgument.
        Assertions2.checkArgument(!overlapping);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && SlowMotionSegments.class == o.getClass()) {
            final SlowMotionSegments that = (SlowMotionSegments) o;
            return this.segments.equals(that.segments);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public String toString() {
        return "SlowMotion: segments=" + this.segments;
    }

}

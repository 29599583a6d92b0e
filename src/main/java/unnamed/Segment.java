/*
 * Immutable time span with a speed divisor, compared, hashed and printed by value over all three
 * fields.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class Segment {
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
        // Requires the end to come strictly after the start, so a zero-length span such as 1000 to
        // 1000 fails this check; speedDivisor is not checked.
        Assertions2.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this != obj) {
            equal = false;
            if (obj != null) {
                // Checking identity first and then the exact class means only another Segment with
                // equal start, end and divisor is equal; null gives false.
                if (Segment.class == obj.getClass()) {
                    Segment segment = (Segment) obj;
                    if (this.startTimeMs == segment.startTimeMs && this.endTimeMs == segment.endTimeMs && this.speedDivisor == segment.speedDivisor)
                        return true;
                }
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal segments produce equal
        // hashes.
        return Objects.hash(Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor));
    }

    @Override
    public final String toString() {
        String sharedText = PlatformUtil.sharedText;
        Locale locale = Locale.US;
        StringBuilder builder = ValueHelpers.newBuilderLongStrings(this.startTimeMs, "Segment: startTimeMs=", ", endTimeMs=");
        builder.append(this.endTimeMs);
        builder.append(", speedDivisor=");
        builder.append(this.speedDivisor);
        String result = builder.toString();
        return result;
    }
}

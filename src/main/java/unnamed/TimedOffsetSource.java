/*
 * Computes an offset by adding the current time-source value and a clock-derived term to the
 * region's position, remembering the last specified value to use as a fallback.
 */
package unnamed;

public final class TimedOffsetSource implements OffsetProvider {
    public final LongComputation clock;
    public long lastTimestamp;
    public final HandleOffsetSource timeSource;

    public TimedOffsetSource(LongComputation clock, HandleOffsetSource timeSource) {
        this.clock = clock;
        this.timeSource = timeSource;
        this.lastTimestamp = 0L;
    }

    @Override // unnamed.OffsetProvider
    public final long computeOffset(CaptureRegion captureRegion, long anchor, MeasureContext direction, long extent) {
        long current = this.timeSource.current();
        // The sentinel marks an unspecified value; fall back to the last known one.
        if ((9223372034707292159L & current) == 9205357640488583168L) {
            current = this.lastTimestamp;
        }
        // Storing the fallback as well keeps the remembered value steady; before any specified
        // value arrives it stays 0.
        this.lastTimestamp = current;
        // The clock term is computed from the extent and direction, with 0 as its second argument.
        long computed = this.clock.compute(extent, 0L, direction);
        return Offsets.plus(Offsets.plus(captureRegion.position(), LayoutUtils.toOffset(current)), computed);
    }
}

/*
 * Clock whose reported position advances with real elapsed time while started, scaled by the
 * playback speed. basePosition and baseElapsedMs form an anchor, and the position is basePosition
 * plus the scaled time since baseElapsedMs. Setting new parameters first folds the time elapsed
 * under the old speed into the anchor.
 */
package unnamed;

import android.os.SystemClock;

public final class PausableClock implements MediaSource {
    public long basePosition;
    public long baseElapsedMs;
    public boolean started;
    public PlaybackParameters playbackParameters;

    @Override
    public final void setListener(PlaybackParameters playbackParameters) {
        if (this.started) {
            // Re-anchoring first keeps the position continuous; without it, the whole span since
            // the anchor would be rescaled at the new speed.
            this.resetPosition(this.getDuration());
        }

        this.playbackParameters = playbackParameters;
    }

    public final void resetPosition(long position) {
        this.basePosition = position;
        if (this.started) {
            // The time anchor moves only while started; before start, start() sets it.
            this.baseElapsedMs = SystemClock.elapsedRealtime();
        }

    }

    @Override
    public final long getDuration() {
        long position = this.basePosition;
        if (this.started) {
            long elapsed = SystemClock.elapsedRealtime() - this.baseElapsedMs;
            PlaybackParameters parameters = this.playbackParameters;
            // At a speed of exactly 1.0 the elapsed milliseconds go through
            // Strings.millisToMicros; otherwise they are multiplied by scaledSpeedMillis. For
            // example, 500 ms with scaledSpeedMillis 2000 adds 1,000,000.
            elapsed = parameters.speed == 1.0F ? Strings.millisToMicros(elapsed) : elapsed * parameters.scaledSpeedMillis;
            position += elapsed;
        }

        return position;
    }

    public final void start() {
        // Calling start again has no effect, so the anchor is not reset.
        if (!this.started) {
            this.baseElapsedMs = SystemClock.elapsedRealtime();
            this.started = true;
        }

    }

    @Override
    public final PlaybackParameters getState() {
        return this.playbackParameters;
    }
}

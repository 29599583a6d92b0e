/*
 * Keeps a playback position in microseconds. While started, it advances with elapsed real time
 * scaled by the playback speed; while stopped, it stays fixed. b() reads the current position.
 */
package unnamed;

import android.os.SystemClock;

/** A clock that runs from elapsed real time at the speed of its playback parameters e while started. */
public final class StandaloneMediaClock implements MediaClock {
    public boolean started;
    public long baseUs;
    public long baseElapsedMs;
    public PlaybackParameters e = PlaybackParameters.DEFAULT;

    public void start() {
        if (!started) {
            baseElapsedMs = SystemClock.elapsedRealtime();
            started = true;
        }
    }

    public void stop() {
        if (started) {
            resetPosition(b());
            started = false;
        }
    }

    public void resetPosition(long positionUs) {
        baseUs = positionUs;
        if (started) {
            baseElapsedMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void a(PlaybackParameters playbackParameters) {
        if (started) {
            // Folds the time elapsed so far at the old speed into baseUs before the speed changes,
            // so only later time uses the new speed.
            resetPosition(b());
        }
        e = playbackParameters;
    }

    @Override
    public long b() {
        if (!started) {
            return baseUs;
        }
        long elapsedMs = SystemClock.elapsedRealtime() - baseElapsedMs;
        // For example, 500 ms elapsed at speed 2.0 adds 1,000,000 microseconds to baseUs.
        return baseUs + (long) (elapsedMs * 1000L * (double) e.speed);
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public PlaybackParameters e() {
        return e;
    }
}

/*
 * Chooses between a standalone clock and at most one clock supplied by a renderer.
 * enableRendererClock registers a renderer's clock and pushes the standalone clock's current
 * parameters to it. a() sets new parameters on the renderer clock first, then copies whatever that
 * clock reports into the standalone clock so both agree. b() and c() read the standalone clock
 * while isUsingStandaloneClock is true; e() prefers the renderer clock whenever one is set.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;

public final class MediaClockSynchronizer implements MediaClock {
    public fy rendererClockSource;
    public MediaClock rendererClock;
    public boolean rendererClockFlag;
    public final PlaybackParametersListener standaloneClockProvider;
    public final StandaloneMediaClock standaloneClock;
    public boolean isUsingStandaloneClock;

    public MediaClockSynchronizer(PlaybackParametersListener standaloneClockProvider) {
        super();
        this.standaloneClockProvider = standaloneClockProvider;
        StandaloneMediaClock pausableClock = new StandaloneMediaClock();
        // The standalone clock starts at DEFAULT, speed 1 and pitch 1.
        pausableClock.e = PlaybackParameters.DEFAULT;
        this.standaloneClock = pausableClock;
        this.isUsingStandaloneClock = true;
    }

    @Override  // MediaClock
    public void a(PlaybackParameters playbackParameters) {
        MediaClock clock = this.rendererClock;
        if(clock != null) {
            clock.a(playbackParameters);
            // The renderer clock's reported parameters, not the requested ones, are what the
            // standalone clock receives.
            playbackParameters = this.rendererClock.e();
        }

        this.standaloneClock.a(playbackParameters);
    }

    @Override  // MediaClock
    public long b() {
        if(this.isUsingStandaloneClock) {
            return this.standaloneClock.b();
        }

        MediaClock clock = this.rendererClock;
        // getClass() throws NullPointerException if no renderer clock is set while
        // isUsingStandaloneClock is false.
        clock.getClass();
        return clock.b();
    }

    @Override  // MediaClock
    public PlaybackParameters e() {
        MediaClock clock = this.rendererClock;
        // This check ignores isUsingStandaloneClock: a registered renderer clock always answers.
        return clock != null ? clock.e() : this.standaloneClock.e;
    }

    @Override  // MediaClock
    public boolean c() {
        if(this.isUsingStandaloneClock) {
            return false;
        }

        MediaClock clock = this.rendererClock;
        clock.getClass();
        return clock.c();
    }

    public void enableRendererClock(fy renderer) throws ExoPlaybackException {
        // When renderer.j() returns null, nothing changes.
        MediaClock source = renderer.j();
        if(source != null) {
            PlaybackParameters parameters;
            // Enabling the same clock again is a no-op.
            if(source == this.rendererClock) {
                return;
            }

            if(this.rendererClock != null) {
                // A second, different clock throws with error code 1000 and leaves the first
                // registration in place.
                throw ExoPlaybackException.createForUnexpected(new IllegalStateException("Multiple renderer media clocks enabled."), 1000);
            }

            this.rendererClock = source;
            this.rendererClockSource = renderer;
            parameters = this.standaloneClock.e;
            // The cast assumes the source is a RendererMediaClock; any other MediaClock throws
            // ClassCastException.
            RendererMediaClock clock = (RendererMediaClock)source;
            clock.a(parameters);
        }
    }
}

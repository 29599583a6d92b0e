package unnamed;

public final class PlaybackHost {
    /** Milliseconds the playback has been idle; reset when a refresh is requested. */
    public long idleTimeMs;
    public final PlaybackOwner owner;
    /** The listener currently attached; seek events reach only this one. */
    public PlaybackListener activeListener;

    public PlaybackHost(PlaybackOwner owner) {
        this.owner = owner;
    }
}

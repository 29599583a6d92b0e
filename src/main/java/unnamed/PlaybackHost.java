package unnamed;

public final class PlaybackHost {
    /** Milliseconds the playback has been idle; reset when a refresh is requested. */
    public long idleTimeMs;
    public final PlaybackOwner owner;

    public PlaybackHost(PlaybackOwner owner) {
        this.owner = owner;
    }
}

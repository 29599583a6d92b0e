package unnamed;

/** A listener attached to a playback host; only the host's active one receives seek events. */
public final class PlaybackListener {
    public final PlaybackHost host;

    public PlaybackListener(PlaybackHost host) {
        this.host = host;
    }
}

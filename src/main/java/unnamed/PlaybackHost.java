package unnamed;

public final class PlaybackHost {
}

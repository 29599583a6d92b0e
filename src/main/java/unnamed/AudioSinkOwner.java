package unnamed;

/** What owns an audio track's routing listener: the sink it delegates to. */
public final class AudioSinkOwner {
    public final AudioSinkHost delegate;

    public AudioSinkOwner(AudioSinkHost delegate) {
        this.delegate = delegate;
    }
}

package unnamed;

/** A media clock: set (a) and get (e) playback parameters, position in us (b), skipped silence (c). */
public interface MediaClock {
    void a(PlaybackParameters playbackParameters);

    long b();

    boolean c();

    PlaybackParameters e();
}

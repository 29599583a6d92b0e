package unnamed;

/** Told when the playback parameters of a media clock change. */
public interface PlaybackParametersListener {
}

package unnamed;

/** A value AudioFormatHolder only stores and hands on. */
public final class TrackList {
}

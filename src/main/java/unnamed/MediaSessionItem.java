package unnamed;

/** A media item as a session's item builder hands it out; nothing reads from it here. */
public final class MediaSessionItem {
}

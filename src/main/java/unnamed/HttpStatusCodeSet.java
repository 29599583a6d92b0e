package unnamed;

/** Marker of the HTTP status code sets. */
public interface HttpStatusCodeSet {
}

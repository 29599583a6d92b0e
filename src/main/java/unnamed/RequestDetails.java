package unnamed;

/** A request's media data as RequestListener receives it; listeners read nothing from it yet. */
public final class RequestDetails {
}

package unnamed;

/** A request's load event as RequestListener receives it; listeners read nothing from it yet. */
public final class RequestContext {
}

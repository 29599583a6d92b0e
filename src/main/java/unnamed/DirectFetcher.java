package unnamed;

/**
 * Shows the result at once, with no animation.
 */
public final class DirectFetcher extends FetcherBase {
    public DirectFetcher(DrawableHost target, SourceRequest result) {
        super(target, result);
    }
}

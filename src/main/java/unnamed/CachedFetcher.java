package unnamed;

/**
 * Fades from the target's drawable to a result that did not come from the memory cache.
 */
public final class CachedFetcher extends FetcherBase {
    public CachedFetcher(DrawableHost target, SourceRequest result) {
        super(target, result);
    }
}

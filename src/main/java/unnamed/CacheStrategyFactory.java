/*
 * Picks a fetcher for a request from the kind byte. Kind 0 sends a SuccessResult3 whose data
 * source is not MEMORY_CACHE to a CachedFetcher and everything else to a DirectFetcher. Every
 * other kind returns a DirectFetcher.
 */
package unnamed;

public final class CacheStrategyFactory {
    public final byte kind;

    /**
     * The shared instance uses kind 1, so its create always falls to the default branch and
     * returns a DirectFetcher.
     */
    public static final CacheStrategyFactory DEFAULT = new CacheStrategyFactory((byte) 1);

    public CacheStrategyFactory(byte kind) {
        this.kind = kind;
    }

    public final FetcherBase create(DrawableHost drawableHost, SourceRequest single) {
        switch (this.kind) {
            case 0:
                if (single instanceof SuccessResult3) {
                    if (((SuccessResult3) single).dataSource == DataSourceKind.MEMORY_CACHE) {
                        return new DirectFetcher(drawableHost, single);
                    }
                    return new CachedFetcher(drawableHost, single);
                }
                return new DirectFetcher(drawableHost, single);
            default:
                return new DirectFetcher(drawableHost, single);
        }
    }
}

package unnamed;

import coil3.Uri;
import coil3.fetch.FetchResult;
import coil3.fetch.Fetcher;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

/**
 * Reads an android_asset file uri (kind 0) or an android.resource uri (other kinds) through Coil's fetchers.
 */
public final class AssetOrResourceFetcher implements Fetcher {
    private final Fetcher delegate;

    public AssetOrResourceFetcher(Uri uri, Options options, int kind) {
        this.delegate = kind == 0 ? new coil3.fetch.AssetUriFetcher(uri, options) : new coil3.fetch.ResourceUriFetcher(uri, options);
    }

    @Override
    public Object fetch(Continuation<? super FetchResult> continuation) {
        return delegate.fetch(continuation);
    }
}

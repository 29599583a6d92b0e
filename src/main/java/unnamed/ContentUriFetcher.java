/*
 * Wraps Coil's own content URI fetcher, built from the same uri and options, and hands each fetch
 * to it unchanged. The result or suspension is therefore whatever that fetcher gives.
 */
package unnamed;

import coil3.Uri;
import coil3.fetch.FetchResult;
import coil3.fetch.Fetcher;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

/**
 * A content:// uri, opened through Coil's content resolver fetcher.
 */
public final class ContentUriFetcher implements Fetcher {
    private final Fetcher delegate;

    public ContentUriFetcher(Uri uri, Options options) {
        this.delegate = new coil3.fetch.ContentUriFetcher(uri, options);
    }

    @Override
    public Object fetch(Continuation<? super FetchResult> continuation) {
        return delegate.fetch(continuation);
    }
}

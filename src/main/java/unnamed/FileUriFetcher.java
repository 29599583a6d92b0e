package unnamed;

import coil3.Uri;
import coil3.fetch.FetchResult;
import coil3.fetch.Fetcher;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

/**
 * A file path or file:// uri, read through Coil's file fetcher.
 */
public final class FileUriFetcher implements Fetcher {
    private final Fetcher delegate;

    public FileUriFetcher(Uri uri, Options options) {
        this.delegate = new coil3.fetch.FileUriFetcher(uri, options);
    }

    @Override
    public Object fetch(Continuation<? super FetchResult> continuation) {
        return delegate.fetch(continuation);
    }
}

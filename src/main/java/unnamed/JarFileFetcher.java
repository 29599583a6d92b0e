package unnamed;

import coil3.Uri;
import coil3.fetch.FetchResult;
import coil3.fetch.Fetcher;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

/**
 * An entry inside a jar:file uri, read through Coil's jar fetcher.
 */
public final class JarFileFetcher implements Fetcher {
    private final Fetcher delegate;

    public JarFileFetcher(Uri uri, Options options) {
        this.delegate = new coil3.fetch.JarFileFetcher(uri, options);
    }

    @Override
    public Object fetch(Continuation<? super FetchResult> continuation) {
        return delegate.fetch(continuation);
    }
}

package unnamed;

import coil3.Uri;
import coil3.fetch.FetchResult;
import coil3.fetch.Fetcher;
import coil3.request.Options;

import kotlin.coroutines.Continuation;

/**
 * Image data already in memory: a byte array (kind 0), a byte buffer (1) or a drawable (other kinds), through Coil's fetchers.
 */
public final class BufferFetcher implements Fetcher {
    private final Fetcher delegate;

    public BufferFetcher(Object data, Options options, int kind) {
        this.delegate = kind == 0 ? new coil3.fetch.ByteArrayFetcher((byte[]) data, options) : kind == 1 ? new coil3.fetch.ByteBufferFetcher((java.nio.ByteBuffer) data, options) : new coil3.fetch.DrawableFetcher((android.graphics.drawable.Drawable) data, options);
    }

    @Override
    public Object fetch(Continuation<? super FetchResult> continuation) {
        return delegate.fetch(continuation);
    }
}

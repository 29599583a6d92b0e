/*
 * Builds a playable source for each media item by combining the shared data source factory, key
 * lookup and parser with a handler picked for that item. The handler comes from a one-entry cache
 * guarded by its lock, so items with the same configuration share one handler. The cached format,
 * which may still be null, is passed through unchanged.
 */
package unnamed;

import androidx.media3.common.Format;

public final class CachedRequestFactory implements StreamListener {

    public final SourceFactory engine;

    public final DelayedJsRunner lookup;

    public final InputContext memo;

    public final Alignments transformer;

    public Format cached;

    public CachedRequestFactory(SourceFactory dataSourceFactory, HttpUtils httpUtils) {
        // Each of these helpers is built once per factory and shared by every source it creates.
        DelayedJsRunner keyLookup = new DelayedJsRunner(httpUtils, (byte) 8);

        InputContext handlerCache =
                new InputContext((byte) 13);

        Alignments manifestParser = new Alignments((byte) 11);

        this.engine = dataSourceFactory;
        this.lookup = keyLookup;
        this.memo = handlerCache;
        this.transformer = manifestParser;
    }

    @Override 
    public final PlayableSource createSource(n33 mediaItem) {
        MessageHandler handler;

        // Items without b are rejected before any source is built.
        mediaItem.b.getClass();
        SourceFactory dataSourceFactory = this.engine;
        DelayedJsRunner keyLookup = this.lookup;
        InputContext handlerCache = this.memo;
        mediaItem.b.getClass();

        g33 known = mediaItem.b.c;
        // Items without this configuration get the NO_OP handler and bypass the cache.
        if (known == null) {
            handler = MessageHandler.NO_OP;
        } else {
            // Reuse the cached handler while the configuration stays the same.
            synchronized (handlerCache.lock) {
                // With only one entry, alternating between two configurations rebuilds the handler
                // on every switch; an empty key simply fails the comparison.
                if (!known.equals((g33) handlerCache.key)) {
                    handlerCache.key = known;
                    handlerCache.value = InputContext.buildHandler(known);
                }
                
                handler = (SessionHandler) handlerCache.value;
                // Throws NullPointerException if the built handler is null.
                handler.getClass();
            }
        }

        Alignments manifestParser = this.transformer;
        Format format = this.cached;

        return new PlayableSource(mediaItem, dataSourceFactory, keyLookup, handler, manifestParser, format);
    }
}

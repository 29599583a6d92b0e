package unnamed

import android.content.Context
import android.graphics.Bitmap
import coil3.SingletonImageLoader
import coil3.request.allowHardware
import coil3.toBitmap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The paged manga reader's bitmap loader: decodes each page source (through PageRequestBuilder:
 * archive entries, source pages) at most once, sized to the viewport, and keeps the decoded pages in [tiles]
 * until the reader drops the ones far from the current spread.
 */
class DeferredLoader(private val context: Context, private val pages: List<*>) {
    @JvmField var viewportWidth: Int = 0
    @JvmField var viewportHeight: Int = 0
    @JvmField val tiles: MutableMap<Int, Deferred<Bitmap?>> = HashMap()
    private val lock = Mutex()

    /** The bitmap of [page], or null when it is out of range or can't be decoded. */
    suspend fun loadPage(page: Int): Bitmap? {
        if (page !in pages.indices) return null
        val pending = lock.withLock {
            tiles[page]?.let { return@withLock it to false }
            val created = CompletableDeferred<Bitmap?>()
            tiles[page] = created
            created to true
        }
        val (deferred, owner) = pending
        if (owner) {
            val result = runCatching { decode(pages[page]) }.getOrNull()
            (deferred as CompletableDeferred).complete(result)
            // A failed decode is not cached, so the next request tries again.
            if (result == null) lock.withLock { if (tiles[page] === deferred) tiles.remove(page) }
        }
        return deferred.await()
    }

    /**
     * loadPage in its compiled form: a resumed DeferredAwaitContinuation holds the page's bitmap; any
     * other continuation is the caller's, which gets the bitmap (or COROUTINE_SUSPENDED).
     */
    @Suppress("UNCHECKED_CAST")
    fun load(page: Int, continuation: Continuation<*>): Any? {
        if (continuation is DeferredAwaitContinuation && continuation.resultFlags < 0) return (continuation.result as Result<Any?>).getOrThrow()
        val call: suspend () -> Any? = { loadPage(page) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    private suspend fun decode(source: Any?): Bitmap? {
        val builder = PageRequestBuilder(context).apply { data = source }.build().newBuilder().allowHardware(false)
        if (viewportWidth > 0 && viewportHeight > 0) builder.size(viewportWidth, viewportHeight)
        return SingletonImageLoader.get(context).execute(builder.build()).image?.toBitmap()
    }
}

typealias PageBitmapLoader = DeferredLoader

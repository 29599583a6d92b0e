package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import org.json.JSONObject
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import top.almedor.plothaven.feature.reader.MangaReaderActivity

/**
 * Each instance carries one source and query for searchSource; openBook takes its own query and
 * never reads the stored one.
 */
class BookOpenCoroutine(
    private val semaphoreOwner: SourceSearchViewModel?,
    private val info: SourceInfo?,
    private val query: String,
) {
    /*
     * Searches one source while holding the shared search semaphore, so only a
     * limited number of searches run at once.
     */
    suspend fun searchSource() {
        // The opener builds this class without a source; only a search needs one.
        val semaphoreOwner = checkNotNull(semaphoreOwner)
        val info = checkNotNull(info)
        semaphoreOwner.searchSemaphore.acquire()
        try {
            semaphoreOwner.searchOne(info, query, 1, false)
        } finally {
            semaphoreOwner.searchSemaphore.release()
        }
    }

    /*
     * Opens a book from the shelf: audiobooks go to the player, missing files are
     * downloaded first, and the book is then shown in the manga or ebook reader.
     * Any failure is reported in a toast.
     */
    suspend fun openBook(
        book: Book,
        context: Context,
        query: String,
        app: AppServices2,
        text: String?,
    ) {
        val bookTitle = book.title
        val fileName = book.fileName
        try {
            if (book.format == BookFormat.AUDIO) {
                context.startActivity(ResourceUrls.audioIntent(context, query))
                return
            }
            // Stops early when there is no local file and it cannot be fetched: no file name at
            // all, or no sign-in token to download with.
            if (!book.hasFileName() && (fileName == null || app.repository.settings.token == null)) {
                val message = when {
                    // A missing file name takes priority over a missing token in choosing the
                    // message.
                    fileName == null ->
                        "“$bookTitle” isn't on this phone. Add its file again from Add books."
                    else ->
                        "Sign in to PlotHaven to download “$bookTitle”."
                }
                android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show()
                return
            }
            if (!book.hasFileName()) {
                android.widget.Toast.makeText(context, "Downloading “$bookTitle”…", android.widget.Toast.LENGTH_SHORT).show()
                val sync = app.syncManager
                // Fetch the missing file before opening it
                withContext(Dispatchers.IO) {
                    sync.download(book)
                }
            }
            // If the cache has nothing for this path, nothing opens and no toast is shown.
            val opened = app.library.find(query) ?: return
            if (opened.format.isDocument) {
                context.startActivity(android.content.Intent(context, MangaReaderActivity::class.java).putExtra("book", query))
                return
            }
            // Load the document off the main thread, then hand it to the ebook reader
            val loaded = withContext(Dispatchers.IO) {
                app.openBookUri(opened)
            } as BookDocument
            // Closes the previously shared document before replacing it so only one stays open.
            LifecycleUtils.document?.close()
            LifecycleUtils.document = loaded
            LifecycleUtils.currentPath = query
            // Optional JSON for the reader; text that doesn't parse is dropped
            LifecycleUtils.annotation =
                text?.let { runCatching { Annotation2.fromJson(JSONObject(it)) }.getOrNull() }
            context.startActivity(android.content.Intent(context, EbookReaderActivity::class.java))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Toast.makeText(context, e.message ?: "This book couldn't be opened.", Toast.LENGTH_LONG).show()
        }
    }

    /*
     * Emits the system animator duration scale each time the channel signals a
     * change; the content observer is registered only while collecting.
     */
    suspend fun observeAnimatorScale(
        rw: ContentChangeObserver,
        resolver: ContentResolver,
        uri: Uri,
        channel: Channel<Any>,
        context: Context,
        collector: FlowCollector<Float>,
    ) {
        // Registered before the loop and unregistered in finally, so the observer lives exactly as
        // long as collection.
        resolver.registerContentObserver(uri, false, rw)
        try {
            for (signal in channel) {
                val scale = android.provider.Settings.Global.getFloat(
                    context.contentResolver,
                    android.provider.Settings.Global.ANIMATOR_DURATION_SCALE,
                    1.0f,
                )
                collector.emit(scale)
            }
        } finally {
            resolver.unregisterContentObserver(rw)
        }
    }
}

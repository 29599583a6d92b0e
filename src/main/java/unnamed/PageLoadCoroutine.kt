/*
 * Checks whether a preview's sample chapter can load its first page. It reports progress through
 * status as "checking", "loaded" or "failed", and puts any failure message into errorFlow.
 * Fetching the page list, building the page request and downloading a remote page all run inside
 * one runCatching, so any step's exception ends in "failed".
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PageLoadCoroutine(
    private val request: Preview?,
    private val status: MutableState<String>,
    private val loaderRef: MangaDownloadManager,
    private val sourceRef: Series,
    private val errorFlow: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null request or sample returns before status is touched.
        val chapter = request?.sample ?: return
        status.value = "checking"
        val outcome = runCatching {
            val pages = loaderRef.fetchChapterPages(sourceRef.key, chapter.url)
            // An empty page list counts as a failure through error("No pages").
            val page = pages.firstOrNull() ?: error("No pages")
            val pageRequest = MangaDownloadManager.pageImage(sourceRef.key, chapter.url, page)
            // Only remote pages need an actual fetch to confirm they load.
            if (pageRequest is PageRequest) {
                // The download runs on the IO dispatcher and receives the withContext scope as its
                // argument.
                withContext(Dispatchers.IO) { PageImageDownloader(pageRequest, loaderRef)(this) }
            }
        }
        if (outcome.isSuccess) status.value = "loaded"
        outcome.exceptionOrNull()?.let {
            // Cancellation is rethrown so runCatching does not turn it into "failed"; status then
            // stays at "checking".
            if (it is CancellationException) throw it
            status.value = "failed"
            // A null exception message becomes an empty string.
            errorFlow.value = it.message.orEmpty()
        }
    }
}

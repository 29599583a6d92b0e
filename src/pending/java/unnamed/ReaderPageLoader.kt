/*
 * Moves reader data into Compose state and fetches chapter HTML: one function pages query results
 * into a list, one runs a library refresh under a semaphore, and one extracts an element's HTML
 * from a chapter resource. Errors are swallowed rather than thrown.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.sync.Semaphore
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.readium.r2.navigator.R2BasicWebView

/**
 * Every Throwable is caught before the final writes, so progressState always gets the pages
 * gathered so far and loadingState ends up false.
 */
suspend fun loadReaderPages(
    book: Book,
    queryState: MutableState<String>,
    progressState: MutableState<List<ReadingLocation>>,
    loadingState: MutableState<Boolean>,
) {
    val pages = mutableListOf<ReadingLocation>()
    try {
        val chapter = queryState.value
        val chapterLink = book.serviceOf(PublicationLoader::class)
        val reader = if (chapterLink != null) {
            val loader = chapterLink.source
            val formatBackup = chapterLink.settings
            AuthFlow(chapterLink, loader, formatBackup, chapter, QueryOptions(127), chapterLink.locale)
        } else {
            null
        }

        // Collect results page by page, at most 200 entries
        while (pages.size < 200) {
            // Whole pages are added, so the count can pass 200: 190 entries plus a 20-item page
            // gives 210 before the loop stops.
            val next = reader?.next()?.getOrNull() ?: break
            for (item in next.items) pages.add(item)
        }
    } catch (e: Throwable) {}
    progressState.value = pages
    loadingState.value = false
}

suspend fun refreshLibraryPages(
    debounceSemaphore: Semaphore,
    editDescLauncher: LoadState,
    screenModel: MangaDownloadManager,
    webErrorLauncher: MutableState<Boolean>,
) {
    // The permit is acquired outside the try, so finally releases only a permit that was actually
    // taken, even when refresh throws.
    debounceSemaphore.acquire()
    try {
        ShelfRuleHelpers.refresh(screenModel, webErrorLauncher, editDescLauncher)
    } finally {
        debounceSemaphore.release()
    }
}

suspend fun fetchChapterHtml(
    diffCallback: R2BasicWebView,
    links: ReadingLocation,
    fileName: String,
): String? {
    try {
        val diffUtil = diffCallback.listener ?: return null
        val nav = (diffUtil as NavigatorListener).host as ReaderNavigator
        val idx = nav.viewModel.index.findLink(links) ?: return null
        val chapterRef = ChapterRef.normalized(idx, null, 3)
        val source = nav.book.resourceFor(chapterRef) ?: return null
        val doc = try {
            // A failed read stays a failure through both steps, so decoding and parsing are
            // skipped and the document becomes null.
            val html = when (val rawHtml = source.read(null)) {
                is FailureResult -> FailureResult(rawHtml.value)
                is SuccessResult -> Decoding.decodeText(rawHtml.value as ByteArray)
            }
            val parsed = when (html) {
                is FailureResult -> FailureResult(html.value)
                is SuccessResult -> SuccessResult(Jsoup.parse(html.value as String))
            }
            parsed.getOrNull() as Document?
        } catch (e: Throwable) {
            // The resource is closed on failure too; a close error is kept as suppressed
            try {
                source.close()
            } catch (closeError: Throwable) {
                e.addSuppressed(closeError)
            }
            throw e
        }
        source.close()
        // Yields the inner HTML of the first element whose id equals fileName, or null when
        // nothing matches or parsing failed.
        return doc?.select("#$fileName")?.first()?.html()
    } catch (e: Exception) {
        ErrorLog.record()
        return null
    }
}

package unnamed

import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Loads one chapter into the reader state.
 */
class ReaderChapterLoader(
    private var chapter: ReaderChapter?,
    private val cache: PageCache,
    private val loader: ChapterModel,
    private val prefs: MangaReaderPrefs,
    private val pagesState: StateValue<List<Any>?>,
    private val errorState: StateValue<String?>,
    private val pageIndex: StateValue<Int?>,
    private val request: StateValue<Boolean>,
    private val scroller: PageScroller,
    private val state: StateValue<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no chapter, nothing is cleared or loaded.
        val current = chapter ?: return
        // The old pages and error are cleared before the load, so the screen never shows the
        // previous chapter beside a new result.
        pagesState.value = null
        errorState.value = null
        cache.clear()
        try {
            val pages = loader.loadPages(current)
            // An explicit page index wins over the saved one.
            val targetIndex = pageIndex.value ?: loader.savedPageIndex(current.chapterId)
            // A pending request jumps to the last page; otherwise the target index is clamped to the page range.
            scroller.jumpTo(
                if (request.value) {
                    (pages.size - 1).coerceAtLeast(0)
                } else {
                    targetIndex.coerceIn(0, (pages.size - 1).coerceAtLeast(0))
                },
            )
            // The jump request and explicit index are used once, then reset so the next load falls
            // back to the saved index.
            request.value = false
            pageIndex.value = null
            pagesState.value = pages
            if (prefs.controlsVisible) return
            // Shown for three seconds, then hidden again.
            state.value = true
            delay(3_000)
            state.value = false
        } catch (e: Throwable) {
            // A load cancelled by a chapter change (also during the delay, or as its request fails) is no error.
            currentCoroutineContext().ensureActive()
            // Any other failure ends up as an error message, with a separate text for a host
            // lookup failure.
            errorState.value = if (e is UnknownHostException) {
                "You're offline and this chapter isn't downloaded."
            } else {
                e.message ?: "This chapter couldn't be loaded."
            }
        }
    }
}

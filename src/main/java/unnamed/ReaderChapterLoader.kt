package unnamed

import android.graphics.Color
import java.net.UnknownHostException
import kotlinx.coroutines.delay
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * Loads one chapter into the reader state and places the highlights attached to it.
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
    private val activity: EbookReaderActivity,
    private val reader: ReaderSurface,
) {
    suspend operator fun invoke() {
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
            // Any failure, including one during the delay, ends up as an error message, with a
            // separate text for a host lookup failure.
            errorState.value = if (e is UnknownHostException) {
                "You're offline and this chapter isn't downloaded."
            } else {
                e.message ?: "This chapter couldn't be loaded."
            }
        }
    }

    suspend fun loadComments(pair: Pair<ReaderDocument, List<CommentItem>>) {
        val (document, items) = pair
        // Nothing happens for an empty list.
        if (!(!items.isEmpty())) {
            return
        }
        delay(500)
        val resolver = activity.bookmarkHelper ?: return
        items.forEach { item ->
            if (activity.cache.containsKey(item.id)) {
                return@forEach
            }
            val cfi = item.cfi ?: return@forEach
            val range = resolver.locate(cfi, document)
            if (range != null) {
                val out = HighlightResolver.toHighlight(resolver, document, range)
                if (out != null) {
                    activity.cache[item.id] = out
                }
            }
        }
        (reader as? EpubReaderFragment)?.applyDecorations(
            activity.cache.map { (id, out) ->
                Decoration(
                    IdFormat.withPrefix(id, "social:"),
                    out,
                    DecorationStyle(Color.parseColor("#94a3b8"), false),
                )
            },
            "social",
        )
    }
}

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import androidx.compose.runtime.currentComposer

// The manga reader screen's effects and callbacks (ReaderScreen in ReaderUtils.kt).

/** Picks the chapter to open once the list is known: the session's chapter, else the first. */
class ChapterIndexSync(
    val chapters: List<ReaderChapter>, val chapterCell: IntCell, val session: MangaSource, val loadedCell: IntCell,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (chapters.isEmpty() || chapterCell.get() >= 0) return
        val url = session.getUrl()
        val index = chapters.indexOfFirst { it.id == url }.coerceAtLeast(0)
        chapterCell.set(index)
        loadedCell.set(index)
    }
}

/** Reports the shown page of the current chapter to the session, which saves the progress. */
class PageCountSync(
    val chapter: ReaderChapter?, val size: Int, val session: MangaSource, val config: MangaReaderPrefs,
    val pages: MutableState<Any?>, val pageCell: IntCell, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val chapter = chapter ?: return
        if (size > 0) session.onPageRead(chapter.id, pageCell.get().coerceIn(0, size - 1), size, config)
    }
}

/** Tag 11: clears the shown notice when it expires, unless another notice replaced it first. */
class StateTask(val state: MutableState<Any?>, completion: Continuation<*>?, val tag: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val notice = state.value as PageNotice? ?: return
        val wait = notice.until - System.currentTimeMillis()
        if (wait > 0) delay(wait)
        if (state.value == notice) state.value = null
    }
}

/**
 * Tag 0: next chapter, tag 1: previous chapter (entered at its last page). The key handler keeps the step of its first run,
 * so the neighbour is taken from the chapter shown when the step runs, not [neighbour] of the step's composition.
 */
class ChapterStep(
    neighbour: ReaderChapter?, val chapterCell: IntCell, val chapters: List<ReaderChapter>, val config: MangaReaderPrefs,
    val notice: MutableState<Any?>, val openAtEnd: MutableState<Any?>, val loadedCell: IntCell, val pages: MutableState<Any?>,
    val tag: Byte,
) : Function0<Unit> {
    override fun invoke() {
        val back = tag.toInt() == 1
        val target = chapters.getOrNull(chapterCell.get() + if (back) -1 else 1)
        if (target == null) {
            val text = if (back) "This is the first chapter" else "This is the last chapter"
            notice.value = PageNotice(text, System.currentTimeMillis() + 3000L, null)
            return
        }
        selectChapter(chapters, config, chapterCell, notice, openAtEnd, loadedCell, pages, chapters.indexOf(target), back)
    }
}

/** The notice's "Open chapter" link: repeats the step the notice held back. */
internal class OpenChapterAction(
    shown: PageNotice, val index: Int, val notice: MutableState<Any?>, val chapters: List<ReaderChapter>,
    val config: MangaReaderPrefs, val chapterCell: IntCell, val openAtEnd: MutableState<Any?>, val loadedCell: IntCell,
    val pages: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke() =
        selectChapter(chapters, config, chapterCell, notice, openAtEnd, loadedCell, pages, index, index < chapterCell.get())
}

/** A chapter picked in the chapter list: the sheet closes and the chapter opens at its start. */
class ChapterPickCallback(
    val sheet: MutableState<Any?>, val notice: MutableState<Any?>, val chapters: List<ReaderChapter>, val config: MangaReaderPrefs,
    val chapterCell: IntCell, val openAtEnd: MutableState<Any?>, val loadedCell: IntCell, val pages: MutableState<Any?>,
) : Function1<Any?, Unit> {
    override fun invoke(index: Any?) {
        sheet.value = null
        selectChapter(chapters, config, chapterCell, notice, openAtEnd, loadedCell, pages, (index as Number).toInt(), false)
    }
}

/** A page picked in a sheet (or a region's preview): the sheet (or preview) closes and the reader jumps there. */
class PageJumpCallback private constructor(
    val closing: MutableState<Any?>, val config: MangaReaderPrefs, val pageCell: IntCell, val pendingPage: MutableState<Any?>,
    val loadedCell: IntCell, val chapterCell: IntCell, val pages: MutableState<Any?>, val jumpCell: IntCell, val tag: Int,
) : Function1<Any?, Unit> {
    constructor(
        region: MutableState<Any?>, config: MangaReaderPrefs, pageCell: IntCell, pendingPage: MutableState<Any?>,
        loadedCell: IntCell, chapterCell: IntCell, pages: MutableState<Any?>, jumpCell: IntCell,
    ) : this(region, config, pageCell, pendingPage, loadedCell, chapterCell, pages, jumpCell, 0)

    constructor(
        config: MangaReaderPrefs, pageCell: IntCell, pendingPage: MutableState<Any?>, loadedCell: IntCell, chapterCell: IntCell,
        pages: MutableState<Any?>, jumpCell: IntCell, sheet: MutableState<Any?>,
    ) : this(sheet, config, pageCell, pendingPage, loadedCell, chapterCell, pages, jumpCell, 1)

    override fun invoke(page: Any?) {
        closing.value = null
        goToPage(config, pageCell, pendingPage, loadedCell, chapterCell, pages, jumpCell, (page as Number).toInt())
    }
}

/** Tag 14: leaves the reader without opening the series. */
class DismissAction(val onExit: Function1<*, *>, val tag: Byte) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onExit as (Any?) -> Any?).invoke(false)
    }
}

/** Tag 0: the colour overlay's opacity (percent). */
class OverlayLayer(val config: MangaReaderPrefs, val tag: Byte) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = config.overlayAlpha.coerceIn(0, 100) / 100f
    }
}

/** Tag 4: zoom back to 1 and no pan. */
class ResetTask(val scale: FloatCell, val offset: MutableState<Any?>, completion: Continuation<*>?, val tag: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scale.set(1f)
        offset.value = PackedOffset(0L)
    }
}

/** Tag 1: records a page's loaded size (width, height) under its number. */
class SizeRecorder(val sizes: Map<Int, Pair<Float, Float>>, val number: Int, val tag: Byte) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(width: Any?, height: Any?) {
        (sizes as MutableMap<Int, Pair<Float, Float>>)[number] = (width as Number).toFloat() to (height as Number).toFloat()
    }
}

/** The continuous reader's list: each item a chapter header or a page, as PageItem draws it (tag 0 a row, 1 a column). */
class ReaderListContent(
    val items: List<ChapterInfo>, val chapters: List<ReaderChapter>, val config: MangaReaderPrefs, val flags: FloatArray?,
    val tag: Byte, val pageSizes: Map<*, *>,
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        scope.items(items.size, key = { "${items[it].chapterIndex}:${items[it].pageIndex}" }) { index ->
            // A page's size is kept under its number in the list (the loaded chapter's pages first, numbered as loaded).
            val number = index - items.subList(0, index).count { it.isHeader }
            PageItem(chapters, config, flags, items[index], tag.toInt() == 0, pageSizes, number, Composer.of(currentComposer))
        }
    }
}

/** The reader's settings sheet for a session whose source id is a number (ids are kept as text). */
fun InlineReaderSettings(seriesId: String?, config: MangaReaderPrefs, onDismiss: Function0<*>, sourceId: Long?, composer: Composer, changed: Int) =
    InlineReaderSettings(seriesId, config, onDismiss, sourceId?.toString(), composer, changed)

package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composer as RealComposer

/** Foundation's BoxWithConstraints; the content gets the box's constraints scope. */
@Suppress("UNUSED_PARAMETER")
fun Graphics.constrainedBox(
    modifier: Modifier, alignment: androidx.compose.ui.Alignment?, propagateMinConstraints: Boolean, content: ComposableLambda3,
    composer: RealComposer, changed: Int, default: Int,
) {
    composer.emit {
        androidx.compose.foundation.layout.BoxWithConstraints(modifier, alignment ?: androidx.compose.ui.Alignment.TopStart, propagateMinConstraints) {
            content.invoke(this, androidx.compose.runtime.currentComposer, 0)
        }
    }
}

object Pointers {
    /** Modifier.pointerInput keyed on [key], running [handler] on the element's pointer events. */
    @JvmStatic
    fun input(modifier: Modifier, key: Any?, handler: androidx.compose.ui.input.pointer.PointerInputEventHandler): Modifier =
        modifier.pointerInput(key, handler)
}

/** A track given to the MP4 muxer, by its format. */
class MuxerTrackInfo(@JvmField val format: androidx.media3.common.Format) {
    val track: MuxerTrackInfo get() = this
}

/**
 * Where a tap lands for the reader's tap layout: -1 the previous page, 1 the next, 0 the menu.
 * [x] and [y] are the tap's position as fractions of the view.
 */
fun tapZone(config: MangaReaderPrefs, x: Float, y: Float): Int {
    val fx = if (config.invertTapX) 1f - x else x
    val fy = if (config.invertTapY) 1f - y else y
    return when (config.tapLayout) {
        TapLayout.CENTER -> if (fx < 1f / 3) -1 else if (fx > 2f / 3) 1 else 0
        TapLayout.EDGE -> if (fx < 0.2f) -1 else if (fx > 0.8f) 1 else 0
        TapLayout.KINDLE -> if (fy < 1f / 3) 0 else if (fx < 1f / 3) -1 else 1
        TapLayout.L_SHAPE -> when {
            fy < 1f / 3 || (fy < 2f / 3 && fx < 1f / 3) -> -1
            fy > 2f / 3 || fx > 2f / 3 -> 1
            else -> 0
        }
        TapLayout.DISABLED -> 0
    }
}

/** The continuous reader's taps: the page zones scroll the list a step, the menu zone goes to [onTap] (x, y). */
class TapHandler(
    val config: MangaReaderPrefs, val onTap: Function2<*, *, *>, val scope: kotlinx.coroutines.CoroutineScope,
    val listState: androidx.compose.foundation.lazy.LazyListState, val reverse: Boolean, val horizontal: Boolean,
) : androidx.compose.ui.input.pointer.PointerInputEventHandler {
    @Suppress("UNCHECKED_CAST")
    override suspend fun androidx.compose.ui.input.pointer.PointerInputScope.invoke() {
        detectTapGestures { offset ->
            val zone = tapZone(config, offset.x / size.width, offset.y / size.height).let { if (reverse) -it else it }
            if (zone == 0) {
                (onTap as (Any?, Any?) -> Any?).invoke(offset.x, offset.y)
            } else {
                val viewport = listState.layoutInfo.viewportSize
                val length = if (horizontal) viewport.width else viewport.height
                val step = zone * length * config.scrollAmount.coerceIn(5, 100) / 100f
                scope.launch { if (config.smoothScroll) listState.animateScrollBy(step) else listState.scrollBy(step) }
            }
        }
    }
}

/** A tap on the reader's menu zone shows or hides the controls. */
class OverlayTapToggle(val overlay: androidx.compose.runtime.MutableState<Any?>, val tag: Byte) : Function2<Any?, Any?, Unit> {
    override fun invoke(x: Any?, y: Any?) {
        overlay.value = overlay.value != true
    }
}

/**
 * Follows the continuous list's first visible item: a page of the loaded chapter goes to [onPage],
 * a page of another chapter to [onCount] (chapter, page, page count). Near the end of the list the
 * next chapter's pages are loaded and appended when the settings chain chapters.
 * Until the list is scrolled, the page the reader counts stays the page shown: a page not loaded yet
 * is short, so a list made at a page near the end pulls back to fill the screen, and it goes back to
 * that page as the pages in view load.
 */
class ListSyncTask(
    val listState: androidx.compose.foundation.lazy.LazyListState, val items: List<ChapterInfo>, val chapterPosition: Int,
    val onPage: Function1<*, *>, val onCount: Function3<*, *, *, *>, val loadedChapters: IntKeyedMap, val config: MangaReaderPrefs,
    val chapters: List<ReaderChapter>, val session: MangaSource, completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        fun scrolled() = listState.lastScrolledForward || listState.lastScrolledBackward || listState.isScrollInProgress
        val counted = (onPage as? CellsCallback)?.pageCell
        if (counted != null) scope.launch {
            androidx.compose.runtime.snapshotFlow { listState.layoutInfo.visibleItemsInfo.map { it.size } }.collect {
                if (!scrolled() && listState.firstVisibleItemIndex != counted.get()) listState.scrollToItem(counted.get())
            }
        }
        val failedChapters = mutableSetOf<Int>()
        androidx.compose.runtime.snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
            val item = items.getOrNull(index) ?: return@collect
            val page = item.pageIndex.coerceAtLeast(0)
            // A list that moved by itself (pulled back), not by a scroll, keeps the counted page.
            if (scrolled()) {
                if (item.chapterIndex == chapterPosition) {
                    (onPage as (Any?) -> Any?).invoke(page)
                } else {
                    val count = (loadedChapters[item.chapterIndex] as List<*>?)?.size ?: 0
                    (onCount as (Any?, Any?, Any?) -> Any?).invoke(item.chapterIndex, page, count)
                }
            }
            if (config.infiniteChapters && index >= items.size - 3) {
                val next = (loadedChapters.keys.maxOrNull() ?: chapterPosition) + 1
                val chapter = chapters.getOrNull(next)
                if (chapter != null && !loadedChapters.containsKey(next) && next !in failedChapters) {
                    try {
                        session.getPageList(chapter)?.let { loadedChapters[next] = it }
                    } catch (e: kotlinx.coroutines.CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        failedChapters += next
                        android.util.Log.w("ListSyncTask", "Page list of chapter $next failed to load", e)
                    }
                }
            }
        }
    }
}

/** Tag 14: a page of the loaded chapter became the first visible one. */
class CellsCallback(val loadedCell: IntCell, val chapterCell: IntCell, val pageCell: IntCell, val tag: Byte) : Function1<Any?, Unit> {
    override fun invoke(page: Any?) {
        chapterCell.set(loadedCell.get())
        pageCell.set((page as Number).toInt())
    }
}

/** Tag 5: a page of another loaded chapter became the first visible one: that chapter, page and page count. */
class TripleCallback(val pageCountCell: IntCell, val chapterCell: IntCell, val pageCell: IntCell, val tag: Byte) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(chapter: Any?, page: Any?, count: Any?) {
        pageCountCell.set((count as Number).toInt())
        chapterCell.set((chapter as Number).toInt())
        pageCell.set((page as Number).toInt())
    }
}

/**
 * Tag 0 (keyed on the reading mode): the paged reader shows one chapter, so after a mode switch the
 * current chapter is loaded again at its current page. The other form (keyed on the page, the
 * pages and the preload count) decodes the next pages ahead into the image loader's cache.
 */
class PageSyncTask private constructor(
    private val config: MangaReaderPrefs, private val context: android.content.Context?, private val loadedCell: IntCell,
    private val chapterCell: IntCell, private val pageCell: IntCell, private val pendingPage: androidx.compose.runtime.MutableState<Any?>?,
    private val pages: androidx.compose.runtime.MutableState<Any?>, private val tag: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(
        config: MangaReaderPrefs, loadedCell: IntCell, chapterCell: IntCell, pageCell: IntCell,
        pendingPage: androidx.compose.runtime.MutableState<Any?>, pages: androidx.compose.runtime.MutableState<Any?>,
        completion: kotlin.coroutines.Continuation<*>?, tag: Byte,
    ) : this(config, null, loadedCell, chapterCell, pageCell, pendingPage, pages, 0)

    constructor(
        context: android.content.Context, config: MangaReaderPrefs, pages: androidx.compose.runtime.MutableState<Any?>,
        chapterCell: IntCell, loadedCell: IntCell, pageCell: IntCell, completion: kotlin.coroutines.Continuation<*>?,
    ) : this(config, context, loadedCell, chapterCell, pageCell, null, pages, 1)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (tag == 0) {
            if (config.mode.isContinuous() || loadedCell.get() == chapterCell.get() || chapterCell.get() < 0) return
            pendingPage?.value = pageCell.get()
            pages.value = null
            loadedCell.set(chapterCell.get())
            return
        }
        val context = context ?: return
        if (loadedCell.get() != chapterCell.get()) return
        val list = pages.value as List<*>? ?: return
        val loader = coil3.SingletonImageLoader.get(context)
        val from = pageCell.get() + 1
        for (index in from until minOf(list.size, from + config.preload.coerceAtLeast(0))) {
            loader.enqueue(PageRequestBuilder(context).apply { data = list[index] }.build())
        }
    }
}

object Scales {
    @JvmField val FIT = androidx.compose.ui.layout.ContentScale.Fit
}

/** Tag 22: before the first page, back to the previous chapter. */
class BoundAction(val config: MangaReaderPrefs, val action: Function0<*>, val tag: Byte) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}

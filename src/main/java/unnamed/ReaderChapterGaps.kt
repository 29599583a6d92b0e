package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

// The chapter loader's (ReaderChapterLoader) state holders and source calls.

typealias StateValue<T> = MutableState<T>

typealias PageScroller = LazyListState

/** The loaded pages' cache, emptied for each new chapter. */
typealias PageCache = MutableMap<Any?, Any?>

/** The ebook view the loader's comment highlights are placed on. */
typealias ReaderSurface = EpubReaderFragment

/** The chapter's pages; a source that gives none fails the load. */
suspend fun MangaSource.loadPages(chapter: ReaderChapter): List<Any> = getPageList(chapter) ?: throw IllegalStateException()

/** The page the reader last stopped at in the chapter. */
fun MangaSource.savedPageIndex(chapterUrl: String): Int = getProgress(chapterUrl)

suspend fun LazyListState.jumpTo(index: Int) = scrollToItem(index)

/** Static controls stay shown, so the load does not flash them. */
val MangaReaderPrefs.controlsVisible: Boolean get() = staticControls

val CommentThread.cfi: String? get() = epubCfi

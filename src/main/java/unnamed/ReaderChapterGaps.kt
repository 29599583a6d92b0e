package unnamed

import androidx.compose.runtime.MutableState

// The chapter loader's (ReaderChapterLoader) state holders and source calls, as the manga reader keeps them.

typealias StateValue<T> = MutableState<T>

/** The manga reader keeps its states untyped; the loader reads each as what it holds. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableState<Any?>.held(): StateValue<T> = this as StateValue<T>

/** The shown page's index, which the loader sets to the page a chapter opens on. */
typealias PageScroller = IntCell

/** The loaded pages' sizes, emptied for each new chapter. */
typealias PageCache = IntKeyedMap

/** The chapter's pages; a source that gives none fails the load. */
suspend fun MangaSource.loadPages(chapter: ReaderChapter): List<Any> = getPageList(chapter) ?: throw IllegalStateException()

/** The page the reader last stopped at in the chapter. */
fun MangaSource.savedPageIndex(chapterUrl: String): Int = getProgress(chapterUrl)

fun IntCell.jumpTo(index: Int) = set(index)

/** "Keep controls visible": the bars are not shown and hidden again after a load. */
val MangaReaderPrefs.controlsVisible: Boolean get() = staticControls

val CommentThread.cfi: String? get() = epubCfi

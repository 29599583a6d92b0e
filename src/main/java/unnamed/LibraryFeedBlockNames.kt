package unnamed

/** The manga library as the series menu acts on it (download, mark read, remove). */
typealias LibraryModel = MangaDownloadManager

/** The manga state (series, categories, downloads) as the library home collects it. */
val MangaDownloadManager.feedsFlow get() = mangaState

/** A series menu action on the library; the menu closes first. Kind 0 downloads the unread chapters, 1 marks all read, 2 removes the series. */
class LibraryAction(
    private val library: MangaDownloadManager,
    private val series: Series,
    private val menuVisible: androidx.compose.runtime.MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST") (menuVisible as androidx.compose.runtime.MutableState<Any?>).value = null
        val id = series.key.key()
        when (kind) {
            0 -> library.downloadChapters(id, series.chapters.filter { !it.read }.map { it.url }, false)
            1 -> library.updateChapters(id, series.chapters, true)
            else -> library.setFavorite(id, false)
        }
    }
}

/** Opens the chapter to read next (see [MangaDownloadManager.selectChapter]) as onOpen(chapter url, series id); the menu closes first. */
@Suppress("UNUSED_PARAMETER")
class ContinueAction(
    private val onOpen: Function2<*, *, *>,
    private val series: Series,
    private val library: MangaDownloadManager,
    private val menuVisible: androidx.compose.runtime.MutableState<*>,
    kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        @Suppress("UNCHECKED_CAST") (menuVisible as androidx.compose.runtime.MutableState<Any?>).value = null
        val chapter = MangaDownloadManager.selectChapter(series) ?: return
        (onOpen as (Any?, Any?) -> Any?)(chapter.url, series.key.key())
    }
}

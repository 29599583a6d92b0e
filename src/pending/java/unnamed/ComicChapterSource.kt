package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * [MangaSource] for a single CBX comic book; the pages are the page images of the book's archive.
 */
class ComicChapterSource(
    private val context: AppServices2,
    private val book: Book,
) : MangaSource {
    override val id = book.bookId
    override val title = book.title
    override val sourceKey = book.bookId
    override val subtitle: String? = null
    override val genres: List<String> = book.subjects
    override val readingDirection: ChartSeriesId

    init {
        val comicMeta = (book.serverData?.get("metadata") as? JsonObject)
            ?.get("comicMetadata") as? JsonObject
        // Only a readingDirection equal to "rtl", in any letter case, gives RTL. A missing
        // metadata object, a missing comicMetadata object or any other value falls back to LTR.
        readingDirection = if ((comicMeta?.get("readingDirection") as? JsonPrimitive)?.content.equals("rtl", ignoreCase = true)
        ) ChartSeriesId.RTL else ChartSeriesId.LTR
    }

    private val pageSource = TypedAttributes.createRoute(
        settingsRepository = context.settings,
        kind = SessionKind.CBX,
        title = title,
        genres = genres,
        sourceKey = sourceKey,
    )

    override fun getPageSource() = pageSource

    /** Null when the book has no value or the network helper's current session has no server. */
    override fun fileSize(): Long? {
        val size = book.serverId ?: return null
        return size.takeIf { context.networkHelper.currentSession().server != null }
    }

    override fun needsAuth(): Boolean = false

    override fun getThumbnails(prefs: MangaReaderPrefs): List<ReaderChapter> =
        listOf(ReaderChapter(book.bookId, book.title, 1f, null, book.progress >= 0.995f, false, true))

    override suspend fun getPageItems(chapter: ReaderChapter): List<PageRef> {
        val repo = context.repository
        return ComicArchiveCache.listPages(repo.bookFile(book))
            .map { PageRef(repo.bookFile(book), it) }
    }

    override fun reportProgress(id: String, page: Int, pageCount: Int, prefs: MangaReaderPrefs) {
        // Maps the 0-based page to 0..1, e.g. page 4 of 5 gives 4 / 4 = 1.0. With one page or
        // none, the book counts as complete.
        val progress = if (pageCount > 1) page / (pageCount - 1f) else 1f
        context.repository.reportProgress(book.bookId, progress, page.toString())
        // The repository gets the 0-based page, while the page source gets a percentage and a
        // 1-based page number.
        pageSource.setProgress(progress * 100f, (page + 1).toString())
    }

    /**
     * The locator written by reportProgress is read back here; a missing book or a non-numeric
     * locator gives 0.
     */
    override fun getPageCount(id: String): Int =
        context.repository.findBook(book.bookId)?.locator?.toIntOrNull() ?: 0
}

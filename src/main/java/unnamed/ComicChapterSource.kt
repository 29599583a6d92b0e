/*
 * Presents one library book as a single-chapter manga source whose pages are the entries of its
 * archive. Reading progress is written both to the library and to the page session built at
 * construction.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * [MangaSource] for a single CBX comic book; the pages are the page images of the book's archive.
 */
class ComicChapterSource(
    private val context: AppContainer,
    private val book: Book,
) : MangaSource {
    val id = book.id
    override val title = book.title
    override val seriesId = book.id
    override val subtitle: String? = null
    override val genres: List<String> = book.subjects
    override val readingDirection: ReadDirection

    init {
        val comicMeta = (book.serverData?.get("metadata") as? JsonObject)
            ?.get("comicMetadata") as? JsonObject
        // Only an rtl value, in any case, under metadata.comicMetadata gives RTL; anything else,
        // or nothing, gives LTR.
        readingDirection = if ((comicMeta?.get("readingDirection") as? JsonPrimitive)?.content.equals("rtl", ignoreCase = true)
        ) ReadDirection.RTL else ReadDirection.LTR
    }

    /**
     * Must stay below title, genres and id, since property initializers run in declaration order.
     */
    private val pageSource = TypedAttributes.createRoute(
        settingsRepository = context.settings,
        kind = SessionKind.CBX,
        title = title,
        genres = genres,
        bookId = id,
    )

    override fun getSession() = pageSource

    /** Null when the book has no server id or no account is signed in. */
    override fun entryId(): Long? {
        val serverId = book.serverId ?: return null
        return serverId.takeIf { context.appHost.getSettings().account?.server != null }
    }

    fun needsAuth(): Boolean = false

    override fun getChapters(config: MangaReaderPrefs): List<ReaderChapter> =
        listOf(ReaderChapter(book.id, book.title, 1f, null, book.progress >= 0.995f, false, true))

    override suspend fun getPageList(chapter: ReaderChapter): List<Any>? {
        val repo = context.library
        return ComicArchiveCache.listPages(repo.bookFile(book))
            .map { ArchivePage(repo.bookFile(book), it) }
    }

    override fun onPageRead(chapterUrl: String, page: Int, total: Int, config: MangaReaderPrefs) {
        // The page is zero-based, so page 2 of 5 gives 2/4 = 0.5, and a book of one page or none
        // counts as finished. The session gets a percentage and the one-based page.
        val progress = if (total > 1) page / (total - 1f) else 1f
        context.library.observeProgress(book.id, progress, page.toString())
        pageSource.setProgress(progress * 100f, (page + 1).toString())
    }

    /**
     * Reads back the zero-based locator that onPageRead stored; 0 when the book is missing or the
     * locator is not a number.
     */
    override fun getProgress(chapterUrl: String): Int =
        context.library.findBook(book.id)?.locator?.toIntOrNull() ?: 0
}

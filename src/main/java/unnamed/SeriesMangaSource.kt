/*
 * Serves one series to the reader by fetching it from the download manager again on each call
 * instead of caching it. onPageRead saves progress, may delete a finished chapter, updates the
 * session subtitle and queues upcoming unread chapters. getChapters sorts the chapter list and can
 * deduplicate and filter it.
 */
package unnamed

import kotlinx.coroutines.launch

// Reader source for a single manga series, backed by the app's manga repository.
class SeriesMangaSource(
    private val source: AppContainer,
    override val seriesId: String,
    private val url: String?, // Chapter to open; when null, getUrl falls back to the series' start chapter.
) : MangaSource {
    private val repository: MangaDownloadManager = source.mangaDownloads
    /**
     * Built once at construction. It reads title and genres through getSeries, which uses
     * repository, so it must stay below that property.
     */
    private val details: PageSession =
        TypedAttributes.createRoute(source.settings, SessionKind.MANGA, title, genres, seriesId = seriesId)

    override fun getSession() = details

    override fun getUrl(): String? {
        if (url != null) return url
        // Without an explicit url, this returns null when the series or the selected chapter is
        // missing.
        return MangaDownloadManager.selectChapter(getSeries() ?: return null)?.url
    }

    override val title: String get() = getSeries()?.title ?: ""
    override val genres: List<String> get() = getSeries()?.genres ?: emptyList()

    override fun getProgress(chapterUrl: String): Int {
        val ch = getSeries()?.chapters?.find { it.url == chapterUrl } ?: return 0
        // An unknown chapter and a chapter already marked read both start at page 0.
        return if (ch.read) 0 else ch.lastPage
    }

    override fun onPageRead(chapterUrl: String, page: Int, total: Int, config: MangaReaderPrefs) {
        val deleteRead = config.deleteAfterRead
        val series = repository.findManga(seriesId)
        val ch = series?.chapters?.find { it.url == chapterUrl }
        if (series != null && ch != null) {
            repository.updateManga(
                seriesId,
                ChapterProgress(
                    read = System.currentTimeMillis(),
                    chapterUrl = chapterUrl,
                    done = page >= total - 1,
                    lastPage = page,
                    pages = total,
                ),
            )
            // Pages are zero-based, so with total 20, page 19 counts as finished, which also sets
            // done above.
            if (page >= total - 1 && deleteRead) {
                // Only for a chapter that was not read before.
                if (!ch.read) {
                    repository.scope.launch { repository.deleteChapter(series.key, chapterUrl) }
                }
            }
            repository.updateListener()
            repository.mangaStore.update(PageReadEvent(series, chapterUrl, ch, page))
        }
        // Reads the series again after the update and falls back to the url when the chapter is
        // not found. The subtitle shows a one-based page number.
        val readTitle = getSeries()?.chapters
            ?.find { it.url == chapterUrl }?.name ?: chapterUrl
        details.setSubtitle("$readTitle · page ${page + 1}")
        if (config.downloadAhead > 0) {
            val s = repository.findManga(seriesId) ?: return
            // In reversed order, the chapters after the current one are the ones queued. For
            // example, with downloadAhead 2 and reversed [c1,c2,c3,c4] open at c2, unread c3 and
            // c4 are downloaded.
            val reversed = s.chapters.reversed()
            val index = reversed.indexOfFirst { it.url == chapterUrl }
            if (index < 0) return
            val upcoming = reversed
                .drop(index + 1)
                .filter { !it.read }
                .take(config.downloadAhead)
                .map { it.url }
            if (upcoming.isNotEmpty()) {
                repository.downloadChapters(seriesId, upcoming, true)
            }
        }
    }

    override suspend fun getPageList(chapter: ReaderChapter): List<Any>? {
        // error throws IllegalStateException when the series is missing.
        val series = getSeries() ?: error("Series not found")
        // Series without loaded details: try to load them first; a failure is ignored.
        if (!series.detailsLoaded) {
            runCatching { repository.loadMangaDetails(seriesId) }
        }
        val pages = repository.fetchChapterPages(series.key, chapter.id)
        return pages.map { MangaDownloadManager.pageImage(series.key, chapter.id, it) }
    }

    override fun getChapters(config: MangaReaderPrefs): List<ReaderChapter> {
        val s = getSeries() ?: return emptyList()
        var all = s.chapters.sortedWith(ChapterOrder(20))

        if (config.skipDuplicates) {
            val anchor = s.chapters.find { it.url == s.lastChapterUrl }
            // Groups chapters by number, and each chapter with a negative number forms its own
            // group keyed by url. Each group keeps the chapter matching the last-read url, else
            // its scanlator, else the first one.
            all = all.groupBy { if (it.number < 0) it.url else it.number.toString() }
                .map { (_, group) ->
                    group.firstOrNull { it.url == anchor?.url }
                        ?: group.firstOrNull { it.scanlator == anchor?.scanlator }
                        ?: group.first()
                }
                .sortedWith(ChapterOrder(21))
        }

        if (config.skipFiltered) {
            val preference = this.source.appHost.getSettings().chapterFilters[seriesId]
            if (preference != null) {
                // Chapters from a scanlator other than the saved group are dropped first. show
                // then keeps unread, read or bookmarked chapters, and any other value keeps all of
                // them.
                all = all.filter { ch ->
                    if (preference.group != null && ch.scanlator != preference.group) return@filter false
                    when (preference.show) {
                        "Unread" -> !ch.read
                        "Read" -> ch.read
                        "Bookmarked" -> ch.bookmark
                        else -> true
                    }
                }
            }
        }

        return all.map { ch ->
            ReaderChapter(
                id = ch.url,
                name = ch.name,
                number = ch.number,
                scanlator = ch.scanlator,
                read = ch.read,
                bookmark = ch.bookmark,
                downloaded = repository.isChapterDownloaded(s.key, ch.url),
            )
        }
    }

    override fun setBookmarked(chapterUrl: String) {
        val ch = getSeries()?.chapters?.find { it.url == chapterUrl } ?: return
        // Sends the opposite of the current bookmark flag, so it toggles. An unknown url does
        // nothing.
        repository.setChaptersBookmarked(seriesId, setOf(chapterUrl), !ch.bookmark)
    }

    override fun sourceId(): Long? = getSeries()?.key?.sourceId

    fun getSeries() = repository.findManga(seriesId)
}

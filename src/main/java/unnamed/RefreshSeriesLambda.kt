/*
 * Reloads one series from its source and merges the fresh details and chapter list into the stored
 * copy. Missing series or sources are reported through Logger2 and yield null. A library series is
 * written through mangaStore. Any other series replaces its entry in mangaOverridesState. The
 * merged series is returned.
 */
package unnamed

import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.model.SManga
import kotlinx.coroutines.flow.update

public class RefreshSeriesLambda(public val repository: MangaDownloadManager, public val seriesId: String) {
    public suspend operator fun invoke(): Series? = run {
        val series: Series? = repository.findManga(seriesId)
        if (series == null) {
            Logger2.fail("Unknown series")
            return@run null
        }
        val source = repository.getSourceById(series.key.sourceId)
        if (source == null) {
            Logger2.fail("This source isn't available. Turn it on in Sources.")
            return@run null
        }

        // Built from stored fields only, marked uninitialized so the source returns full details.
        val sManga = SManga.create().apply {
            this.url = series.key.url
            this.title = series.title
            this.thumbnail_url = series.thumbnail
            this.initialized = false
        }

        val mangaUpdate = source.getMangaUpdate(sManga, emptyList(), true, true)

        // Keep the per-chapter reading state of chapters that were already known
        val existing = series.chapters.associateBy { it.url }
        // Example: stored chapters a (read) and b, with fetched chapters [c, a], give c unread at
        // index 0 and a still read at index 1. Chapter b is dropped.
        val chapters = mangaUpdate.chapters.mapIndexed { i: Int, chapterState: SChapter ->
            val existingChapter = existing.get(chapterState.url)
            ChapterEntry(
                chapterState.url,
                chapterState.name,
                chapterState.chapter_number,
                chapterState.date_upload,
                chapterState.scanlator,
                (existingChapter != null && existingChapter.read),
                (existingChapter != null && existingChapter.bookmark),
                if (existingChapter == null) 0 else existingChapter.lastPage,
                if (existingChapter == null) 0 else existingChapter.pageCount,
                if (existingChapter == null) 0L else existingChapter.updatedAt,
                if (existingChapter == null) null else existingChapter.serverId,
                if (existingChapter == null) 0L else existingChapter.serverRevision,
                i,
            )
        }

        val mangaUpdate2 = mangaUpdate.manga
        val newSeries = series.copy(
            title = mangaUpdate2.title?.let { if(it.isBlank()) null else it } ?: series.title,
            thumbnail = mangaUpdate2.thumbnail_url ?: series.thumbnail,
            author = mangaUpdate2.author,
            artist = mangaUpdate2.artist,
            description = mangaUpdate2.description,
            genres = mangaUpdate2.genres ?: listOf(),
            status = mangaUpdate2.status,
            sourceName = source.name,
            chapters = chapters,
            detailsLoaded = true,
        )

        if (series.inLibrary) {
            // Only chapters whose URL was not stored before are passed as new, together with the
            // old URL map.
            val updated: MultiStateLambda = MultiStateLambda(existing, chapters.filter { !existing.containsKey(it.url) }, seriesId, newSeries, 10)
            repository.mangaStore.update { updated(it) as MangaState }
        } else {
            repository.mangaOverridesState.update {
                // Adding the pair replaces any earlier override for the same seriesId.
                it + (seriesId to newSeries)
            }
        }

        return@run newSeries
    }
}

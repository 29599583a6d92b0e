/*
 * Fetches one page of catalogue search results from a source and turns them into Series, returned
 * together with the has-next-page flag. Each manga is looked up by its source-and-URL key, first
 * in the store's series and then in the overrides map. Unknown ones are built new and added to the
 * overrides.
 */
package unnamed

import eu.kanade.tachiyomi.source.CatalogueSource
import eu.kanade.tachiyomi.source.model.FilterList
import eu.kanade.tachiyomi.source.model.MangasPage
import eu.kanade.tachiyomi.source.model.SManga
import kotlinx.coroutines.flow.update

class SourceSearch(private val repository: MangaDownloadManager, private val sourceId: Long, private val page: Int, private val query: String) {
    suspend fun run(): Pair<List<Series>, Boolean> {
        val source: CatalogueSource? = repository.getSourceById(sourceId)
        // A missing source fails the whole search with IllegalStateException rather than returning
        // an empty page.
        if (source == null) {
            error("This source is still loading.")
        }
        val searchFilter: FilterList = source.getFilterList()
        val mangasPage: MangasPage = source.getSearchManga(page, query, searchFilter)
        val sourceName = source.name
        val entries = mangasPage.mangas.map { manga: SManga ->
            val composite = MangaKey(sourceId, manga.url)
            val cached = repository.mangaStore.state.value.series[composite.key()] ?: repository.mangaOverridesState.value[composite.key()]
            val entry = cached ?: Series(composite, manga.title, sourceName = sourceName)
            var title = manga.title
            // A blank title from the source falls back to the cached title, or to an empty string
            // when nothing is cached.
            if (title.isBlank()) title = cached?.title ?: ""
            // Likewise, a null thumbnail keeps the cached one.
            val thumbnailUrl = manga.thumbnail_url ?: cached?.thumbnail
            val updated = entry.copy(title = title, thumbnail = thumbnailUrl)
            // entries not known yet are remembered so later lookups find them
            if (cached == null) repository.mangaOverridesState.update { map ->
                map.plus(composite.key() to updated)
            }
            updated
        }
        return Pair(entries, mangasPage.hasNextPage)
    }
}

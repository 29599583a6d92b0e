package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Semaphore

/** Loads one results tab per manga source for a query, at most four sources at a time. */
class SourceLoader(val store: MangaDownloadManager, private val query: String) {
    val semaphore = Semaphore(4)
    val sourceStates = MutableStateFlow<List<SourceResults>>(emptyList())

    /** The first page of the source's results for the query. */
    suspend fun fetchItems(source: SourceInfo): List<Series> = SourceSearch(store, source.id, 1, query).run().first

    companion object {
        fun describeError(t: Throwable): String = SourceSearchViewModel.errorMessage(t)
    }
}

/** Keeps a loaded series findable (the store of a source load). */
fun MangaDownloadManager.put(entry: Series) = addManga(entry)

/*
 * Runs a search across every enabled source that passes the language and NSFW preferences, keeping
 * one SourceResults per source in resultsState. search rebuilds that list and launches a job that
 * hands each source to BookOpenCoroutine in turn. Per-source loading state, items and errors are
 * written back through updateItem, which replaces only the entry whose source id matches. Starting
 * a new search cancels the previous job.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.kanade.tachiyomi.source.CatalogueSource
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class SourceSearchViewModel(application: Application) : androidx.lifecycle.AndroidViewModel(application) {
    private val repository: MangaDownloadManager = getAppContainer(application).mangaDownloads
    internal val semaphore = Semaphore(4)
    val queryState: MutableStateFlow<String> = MutableStateFlow("")
    private val sourceFilterState: MutableStateFlow<String?> = MutableStateFlow(null)
    val selectedSourceState: MutableStateFlow<String?> get() = sourceFilterState
    val resultsState: MutableStateFlow<List<SourceResults>> = MutableStateFlow(emptyList())
    val resultsFlow: MutableStateFlow<List<SourceResults>> get() = resultsState
    private val pendingState: MutableStateFlow<List<SourceResults>> = MutableStateFlow(emptyList())
    val pendingFlow: MutableStateFlow<List<SourceResults>> get() = pendingState
    private var ignoredSources: Set<Any> = emptySet()

    fun filterSources(): ArrayList<SourceInfo> {
        // Language "*" accepts every source, and sources with lang "all" pass any language. NSFW
        // sources are kept only when showNsfw is set.
        val filter = repository.mangaStore.state.value.prefs
        return repository.combinedState.value.filterTo(ArrayList()) { source ->
            source.enabled &&
                (filter.language == "*" || source.lang == filter.language || source.lang == "all") &&
                (filter.showNsfw || source.contentWarning != ContentRating.NSFW)
        }
    }

    suspend fun searchOne(source: SourceInfo, query: String, page: Int, reset: Boolean) {
        // Sets loading and clears any earlier error before the fetch starts.
        updateItem(source.id) { copy(loading = true, error = null) }
        try {
            val (items, hasNext) = withContext(Dispatchers.IO) { SourceSearch(repository, source.id, page, query).run() }
            updateItem(source.id) {
                // reset replaces the list; otherwise new items are appended, so page 2 extends
                // page 1.
                copy(loading = false, error = null, page = page, items = if (reset) items else this.items + items, hasNext = hasNext)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so a cancelled search stops instead of recording an error
            // on the entry.
            if (e is CancellationException) throw e
            updateItem(source.id) { copy(loading = false, error = errorMessage(e)) }
        }
    }
    var searchJob: Job? = null
    fun search(query: String) {
        // The field shows the query as typed; an empty one also drops the last results.
        queryState.value = query
        // The untrimmed text goes to queryState, but a query such as "  " clears results and stops
        // here because it trims to empty.
        if (query.isBlank()) clearResults()
        val q = query.trim(); if (q.isEmpty()) return

        searchJob?.cancel()
        val sources = filterSources()
        // selectedSourceState receives the trimmed query.
        sourceFilterState.value = q
        // Every filtered source gets a fresh entry before the job starts, so updateItem has an
        // entry to replace for each one.
        resultsState.value = sources.map { SourceResults(it) }
        searchJob = viewModelScope.launch {
            for (source in sources) {
                BookOpenCoroutine(this@SourceSearchViewModel, source, q).searchSource()
            }
        }
    }

    fun updateItem(sourceId: Long, transform: SourceResults.() -> SourceResults) {
        // update retries its compare-and-set, so concurrent per-source writes do not overwrite
        // each other.
        resultsState.update { items -> items.map { if (it.source.id == sourceId) it.transform() else it } }
    }

    suspend fun findSource(sourceId: Long): CatalogueSource? {
        // Polls up to 40 times at 500 ms intervals, about 20 seconds, before giving up with null.
        repeat(40) {
            repository.sourcesState.value[sourceId]?.let { return it }
            delay(500)
        }
        return null
    }
    companion object {
        /**
         * Checks run in order: an unresolved host, a timeout, a message containing "HTTP 5" such
         * as "HTTP 503", and a browser-check message that is shown verbatim. Anything else gets
         * the generic text.
         */
        fun errorMessage(t: Throwable): String = when {
            t is UnknownHostException -> "You're offline, or this site can't be reached."
            t is SocketTimeoutException -> "This source took too long to respond."
            t.message?.contains("HTTP 5") == true -> "This source is having problems right now."
            t.message?.contains("browser check") == true -> t.message!!
            else -> "This source is temporarily unavailable."
        }
    }
}

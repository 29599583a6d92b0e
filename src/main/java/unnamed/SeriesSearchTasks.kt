package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The series screen's search and load tasks (the coroutine bodies its effects and jobs run).

/** One result page of one source for the query: the entries and whether a next page exists. */
class SeriesPageRequest(
    private val repository: MangaDownloadManager,
    private val sourceId: Long,
    private val page: Int,
    private val query: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Pair<List<Series>, Boolean> {
    override suspend fun invoke(scope: CoroutineScope): Pair<List<Series>, Boolean> = SourceSearch(repository, sourceId, page, query).run()
}

/** Kind 6: every source panel loads its next page at once. */
class SearchJob(
    private val states: List<*>,
    private val repository: MangaDownloadManager,
    private val query: MutableState<Any?>,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        check(kind.toInt() == 6) { "SearchJob kind $kind" }
        for (state in states) scope.launch { ShelfRuleHelpers.loadSeriesPage(repository, query, state as SeriesSearchState) }
    }
}

/** When the listed sources change, the list (not a gap check) searches them again. */
class SearchEffect(
    private val states: List<*>,
    private val gapQuery: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val searchText: MutableState<Any?>,
    private val repository: MangaDownloadManager,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        if (gapQuery.value == null) ShelfRuleHelpers.reloadSearches(states, scope, searchText, repository)
    }
}

/** Kind 12: the search text starts as the series' title. */
class SeriesValueInit(private val series: Series?, private val kind: Byte) : Function0<MutableState<Any?>> {
    override fun invoke(): MutableState<Any?> {
        check(kind.toInt() == 12) { "SeriesValueInit kind $kind" }
        return mutableStateOf(series?.title ?: "")
    }
}

/** Saved screen state's first values: 11 follows reading progress, 12 starts with no series chosen. */
class InitialValues(private val kind: Byte) : Function0<MutableState<Any?>> {
    override fun invoke(): MutableState<Any?> = when (kind.toInt()) {
        11 -> mutableStateOf(true)
        12 -> mutableStateOf(null)
        else -> throw IllegalStateException("InitialValues kind $kind")
    }
}

/** Loads the other series' details for the gap check; a failure is shown as the error. */
class SeriesLoadEffect(
    private val loading: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val repository: MangaDownloadManager,
    private val otherSeriesId: String,
    private val otherSeries: MutableState<Any?>,
    private val message: MutableState<Any?>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        error.value = null
        message.value = ""
        try {
            val loaded = repository.loadMangaDetails(otherSeriesId)
            if (loaded != null) otherSeries.value = loaded else error.value = "This series couldn't be loaded."
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: e.toString()
        } finally {
            loading.value = false
        }
    }
}

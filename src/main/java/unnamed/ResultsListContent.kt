/*
 * Fills a lazy grid for a results screen. An empty series list yields only an empty-state item.
 * Otherwise the grid gets a header, an optional shelf section with a divider, an item built from
 * items and pagerState, and one cell per result. Each Compose state and callback passed in goes to
 * the item content that reads or triggers it.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.content.Context
import kotlin.jvm.functions.Function1

class ResultsListContent(
    private val series: List<BrowseModel>, private val filters: ArrayList<Any?>,
    private val items: List<BrowseModel>, private val emptyAction: () -> Unit,
    private val queryState: MutableState<String>,
    private val repository: MangaDownloadManager, private val context: Context,
    private val sortState: MutableState<Any>,
    private val searchState: MutableState<String>,
    private val filterState: MutableState<Boolean>,
    private val statusState: MutableState<Any>,
    private val pagerState: State<Boolean>,
    private val onOpen: (String, String) -> Unit, private val onSelect: (String) -> Unit,
    private val selectionState: MutableState<Set<String>>,
    private val pageState: MutableState<String>
) : Function1<androidx.compose.foundation.lazy.grid.LazyGridScope, Unit> {
    override fun invoke(scope: androidx.compose.foundation.lazy.grid.LazyGridScope) {
            // The check is on series, not items. The early return keeps the header and cells out
            // when the empty state shows.
            if (series.isEmpty()) {
                LazyScope.item(scope, ConfigLambda(13), LambdaWrapper(-1932943533, EmptyStateContent(emptyAction, 1), true))
                return
            }
            LazyScope.item(scope, ConfigLambda(14), LambdaWrapper(-1349965362, SeriesHeader(queryState, repository, context, sortState, searchState, filterState, statusState, pagerState), true))
            // The shelf shows only when filters exist, the query is blank and the search state
            // equals "*". Typing any query hides it.
            if (filters.isNotEmpty() && queryState.value.isBlank() && searchState.value == "*") {
                LazyScope.item(scope, ConfigLambda(15), LambdaWrapper(-557640388, ShelfScreenContent(filters, repository, onOpen, 6), true))
                LazyScope.item(scope, ConfigLambda(16), ResultsListItems.dividerItem)
            }
            LazyScope.item(scope, ConfigLambda(17), LambdaWrapper(1338633463, ComposeLambda2(items, pagerState, 9), true))
            // Adds one cell per entry of items. Each cell gets the repository, both callbacks and
            // the selection and page state.
            scope.items(items.size, CallbackAdapter(ConfigLambda(18), items, 29), ItemKeyProvider(items, 21), LambdaWrapper(-1117249557, PageContentLambda(items, repository, onSelect, onOpen, selectionState, pageState), true))
    }
}

/*
 * Emits the migrate list's items into a LazyListScope each time it is invoked: four header items
 * always, then one item per source search state, but only while sourcesShown holds true. Each
 * source item filters the series being migrated out of its results. It picks its status line and
 * tile row from the state's failed, loading and hasMore flags.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The migrate screen's list (ShelfRuleHelpers.SeriesScreen): close, the "Migrate source" title and its hint
 * (ComposeBlockDispatcher 20, 21), the title search with its "Sources (n)" chip (ContentLambda3 kind 2), then
 * one panel per source with its matches as tiles; a tile opens the review against that series (gapQuery).
 * The chip shows or hides the panels.
 */
class SeriesListContent(
    private val states: List<*>,
    private val onBack: Function0<*>,
    private val repository: MangaDownloadManager,
    private val series: Series,
    private val searchText: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val busy: MutableState<Any?>,
    private val seriesId: String,
    private val gapQuery: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {
    /**
     * Owned by this instance and passed to the search item; it starts true, so the panels show
     * until that item changes it.
     */
    private val sourcesShown = mutableStateOf<Any?>(true)

    override fun invoke(list: LazyListScope) {
        list.item { EmptyStateContent(onBack, 2).invoke(this, currentComposer, 0) }
        list.item { ComposeBlockDispatcher(20).invoke(this, Composer.of(currentComposer), 0) }
        list.item { ComposeBlockDispatcher(21).invoke(this, Composer.of(currentComposer), 0) }
        list.item { ContentLambda3(searchText, states, scope, repository, sourcesShown).invoke(this, Composer.of(currentComposer), 0) }
        // Only exactly true continues; null, false or any other value ends the list after the four
        // headers.
        if (sourcesShown.value != true) return
        for (item in states) {
            val state = item as SeriesSearchState
            list.item {
                Text(state.summary.name, Modifier.padding(top = 12.dp, bottom = 6.dp), style = MaterialTheme.typography.titleSmall)
                // Results are cast to Series, and any whose key matches seriesId is dropped, so
                // the series cannot be picked as its own target.
                val results = state.results.map { it as Series }.filter { it.key.key() != seriesId }
                // Nothing loads here; each call of more launches loadSeriesPage for this source in
                // scope, and both the retry chip and the more chip use it.
                val more = { scope.launch { ShelfRuleHelpers.loadSeriesPage(repository, searchText, state) } }
                when {
                    // The first true branch wins. A failure shows the retry chip even beside
                    // earlier results, the indicator shows only while loading with no results yet,
                    // and No matches shows only when idle and empty. Example: loading true with 3
                    // results shows no status line, only the row.
                    state.failed.value -> AppComponentsKt.filterChip("Try again", { more() }, null, null, true, false, Composer.of(currentComposer), 0, 0x3c)
                    state.loading.value && results.isEmpty() -> ProgressIndicator(Modifier.padding(8.dp), 4.dp, ColorPalette.progress)
                    results.isEmpty() -> Text("No matches", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                if (results.isNotEmpty()) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        items(results) { found ->
                            ShelfRuleHelpers.SeriesTile(found, Modifier.width(96.dp).clickable { gapQuery.value = found.key.key() }, Composer.of(currentComposer), 0)
                        }
                        // The more chip sits at the end of the row after the tiles, only while the
                        // state reports more; a row appears only with at least one result.
                        if (state.hasMore.value) {
                            item {
                                // While a load runs, the label switches and the flag passed after
                                // the two nulls turns false.
                                AppComponentsKt.filterChip(if (state.loading.value) "Loading\u2026" else "More results", { more() }, null, null,
                                    !state.loading.value, false, Composer.of(currentComposer), 0, 0x2c)
                            }
                        }
                    }
                }
            }
        }
    }
}

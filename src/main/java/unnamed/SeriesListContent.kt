package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The series screen's list: a header with back and the search field, then one panel per source
 * with its results as tiles; a tile opens the gap check against that series.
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
    override fun invoke(list: LazyListScope) {
        val search = { ShelfRuleHelpers.reloadSearches(states, scope, searchText, repository) }
        list.item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { onBack.invoke() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                Text("Find \u201c${series.title}\u201d on other sources", style = MaterialTheme.typography.titleMedium)
            }
            OutlinedTextField(
                value = searchText.value as String,
                onValueChange = { searchText.value = it },
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                singleLine = true,
                label = { Text("Search") },
                trailingIcon = { IconButton(onClick = search) { Icon(Icons.Filled.Search, contentDescription = "Search") } },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { search() }),
            )
        }
        for (item in states) {
            val state = item as SeriesSearchState
            list.item {
                Text(state.summary.name, Modifier.padding(top = 12.dp, bottom = 6.dp), style = MaterialTheme.typography.titleSmall)
                val results = state.results.map { it as Series }.filter { it.key.key() != seriesId }
                when {
                    state.failed.value -> TextButton(onClick = { scope.launch { ShelfRuleHelpers.loadSeriesPage(repository, searchText, state) } }) {
                        Text("The search failed. Try again")
                    }
                    state.loading.value && results.isEmpty() -> CircularProgressIndicator(Modifier.padding(8.dp))
                    results.isEmpty() -> Text("No results", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                if (results.isNotEmpty()) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        items(results) { found ->
                            ShelfRuleHelpers.SeriesTile(found, Modifier.width(96.dp).clickable { gapQuery.value = found.key.key() }, Composer.of(currentComposer), 0)
                        }
                        if (state.hasMore.value) {
                            item {
                                TextButton(onClick = { scope.launch { ShelfRuleHelpers.loadSeriesPage(repository, searchText, state) } }, enabled = !state.loading.value) {
                                    Text("More")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Runnable action on the search view model: mode 0 stops the current search, and any other mode
 * reruns it with the current query.
 */
package unnamed

import kotlinx.coroutines.flow.update

class StopTask(
    val owner: SourceSearchViewModel,
    val mode: Byte,
) : () -> Unit {
    override fun invoke() {
        when (mode.toInt()) {
            0 -> {
                owner.searchJob?.cancel()
                // Only entries still loading are marked stopped; finished ones keep their state.
                owner.resultsState.update { results ->
                    results.map { result ->
                        if (result.loading) result.copy(loading = false, error = "Stopped") else result
                    }
                }
            }
            else -> owner.search(owner.queryState.value)
        }
    }
}

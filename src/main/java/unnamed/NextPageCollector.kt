/*
 * Turns each emitted direction string into a relative page navigation: it holds the paging state
 * it was built with and passes all of it to navigateRelative on every emission.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class NextPageCollector(
    private val pageSize: Int,
    private val items: List<Any?>,
    private val onRefresh: () -> Unit,
    private val onRetry: () -> Unit,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<kotlinx.coroutines.Job?>,
    private val pagingSource: PageTurnAnimation,
    private val onError: (Throwable) -> Unit,
    private val cache: FloatAnim,
    private val keyMap: HashMap<Any, Any?>,
    private val config: DeferredLoader,
    private val firstState: FloatCell,
    private val lastState: FloatCell,
    private val prefetchState: Flags2,
    private val refreshState: Flags2,
    private val emptyState: MutableState<Boolean>,
    private val onEmpty: () -> Unit,
    private val extras: Map<String, Any?>,
) : FlowCollector<String> {

    override suspend fun emit(direction: String) {
        // Only the exact string "next" sets forward; any other value is passed as forward = false.
        // The call always adds false and 0.75f as its last two arguments.
        val forward = direction == "next"
        navigateRelative(
            pageSize, items, onRefresh, onRetry, scope, loadingState, pagingSource,
            onError, cache, keyMap, config, firstState, lastState,
            prefetchState, refreshState, emptyState, onEmpty, extras,
            forward, false, 0.75f,
        )
    }
}

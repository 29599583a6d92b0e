/*
 * Suspend function object that ignores its scope and calls ShelfRuleHelpers.refreshShelfBooks with
 * the stored download manager, state and source.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class DispatchLambda2(
    val dataSource: w22,
    val dataSink: MangaDownloadManager,
    val dataConfig: MutableState,
    // Both modes run the same refresh.
    val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ShelfRuleHelpers.refreshShelfBooks(dataSink, dataConfig, dataSource)
    }
}

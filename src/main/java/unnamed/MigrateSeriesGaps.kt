package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The migrate sheet's coroutine body (LaunchAction2's second kind): moves [series] to [destination]
 * through ActionSuspendLambda.migrateSeries, [flag] saying whether its metadata is merged.
 */
@Suppress("UNCHECKED_CAST")
class MigrateSeriesBlock(
    private val manager: MangaDownloadManager,
    private val series: Series,
    private val destination: String,
    private val flag: MutableState<*>,
    private val onResult: Function1<*, *>,
    private val error: MutableState<*>,
    private val done: MutableState<*>,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ActionSuspendLambda().migrateSeries(
        manager, series, destination, flag as MutableState<Boolean>, onResult as (String) -> Unit,
        error as MutableState<String?>, done as MutableState<Boolean>,
    )
}

package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * SheetContent's submit (kind 2), the migrate button as MigrationContentLambda's: marks the migration running,
 * clears the error and runs ActionSuspendLambda.migrateSeries with [title] as destination and [transferState] as flag.
 */
@Suppress("UNCHECKED_CAST")
class EffectKeys(
    private val manager: MangaDownloadManager,
    private val migrating: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val transferState: MutableState<Any?>,
    private val outcome: MutableState<Any?>,
    private val entry: Series,
    private val title: String?,
    private val onResult: Function1<*, *>,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        migrating.value = true
        error.value = null
        scope.launch {
            ActionSuspendLambda().migrateSeries(
                manager, entry, title ?: "", transferState as MutableState<Boolean>, onResult as (String) -> Unit,
                error as MutableState<String?>, migrating as MutableState<Boolean>
            )
        }
    }
}

/** The submit button's label: ComposeBlockDispatcher's "Migrate" block (kind 25). */
object ComposeUtil {
    @JvmField val buttonContent = ComposableLambda3(-1_203_114_511, ComposeBlockDispatcher(25.toByte()), false)
}

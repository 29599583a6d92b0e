package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.sync.withPermit

/** One tap gesture: waits for the press, runs the press task and reports the release position. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun TaskRunnerLambda(
    scope: CoroutineScope,
    pressTask: SyncTask?,
    onResult: (ColorValue) -> Unit,
    settings: SettingsProvider,
    completion: Continuation<*>?,
): suspend AwaitPointerEventScope.() -> Unit = { with(TaskRunnerLambda()) { runMode1(scope, pressTask, onResult, settings) } }

/** One source's row of the global search: the source and query, its results, and whether it is loading or failed. */
class LoadState(@JvmField val source: SourceInfo, @JvmField val query: String) {
    @JvmField val results: androidx.compose.runtime.snapshots.SnapshotStateList<Series> = androidx.compose.runtime.mutableStateListOf()
    @JvmField val failed: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)
    @JvmField val loading: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.mutableStateOf(false)

    fun isLoading(): Boolean = loading.value

    /** Searches the source for the query's first page; a failure marks the row failed. */
    suspend fun load(manager: MangaDownloadManager) {
        loading.value = true
        failed.value = false
        try {
            val page = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { SourceSearch(manager, source.id, 1, query).run() }.first
            results.clear()
            results.addAll(page)
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Exception) {
            failed.value = true
        } finally {
            loading.value = false
        }
    }
}

/** One row's search, run once one of the shared permits is free. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun ResultSink(
    permits: kotlinx.coroutines.sync.Semaphore,
    row: LoadState,
    manager: MangaDownloadManager,
    state: androidx.compose.runtime.MutableState<Any?>,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { permits.withPermit { row.load(manager) } }

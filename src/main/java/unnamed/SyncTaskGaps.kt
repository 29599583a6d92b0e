package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** What a SyncTask runner is run with. */
typealias ModelInput = Any?

/** The step SyncTask.runWithModel runs once the model's active task is stopped. */
fun interface ModelAction {
    suspend fun runSuspend(state: ModelInput)
}

/** A model's running task; its job is stopped before another runner starts (MutatorMutex's cancel-then-run). */
class ActiveTask(val target: Job)

/** SyncTask's model: the task it is running, if any. */
class TaskModel {
    @Volatile @JvmField var activeTask: ActiveTask? = null
}

/** The pending step that stops a model's running job and waits for it. */
class JobStopper(private val job: Job) {
    suspend fun run() = job.cancelAndJoin()
}

/** Starts an ActionTarget's state machine; its result is not awaited. */
object ActionTargets {
    @JvmStatic fun trigger(target: ActionTarget) {
        target.process(Continuation<Any?>(EmptyCoroutineContext) {})
    }
}

/** A toolbar menu item wrapped for the menu that shows it. */
class ContentWrapper(@JvmField val holder: ContentHolder)

/** The network watcher's current state: whether a network is connected. */
fun DataSourceSource.get(): Boolean = state.value

/** The view whose window the size is measured for. */
class WindowViewHolder(@JvmField val view: android.view.View)

/** The migrate dialog's repository and the series being moved, as ActionSuspendLambda.migrateSeries takes them. */
typealias MigrationRepository = MangaDownloadManager
typealias LibraryStore = Series

/** LaunchAction's load: runs the caller's action; a failure's message goes to the error state, and loading ends either way. */
class LoadTask(
    private val context: android.content.Context,
    private val function: () -> Unit,
    private val dataState: MutableState<Any?>,
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    completion: Continuation<*>?,
    private val label: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            function()
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = e.message
        } finally {
            loadingState.value = false
        }
    }
}

/** A scope whose data TaskDispatcher's kind 4 hands back. */
fun interface DataSupplierScope {
    fun data(): Any?
}

/** What TaskDispatcher's kind 25 refreshes. */
fun interface RefreshTarget {
    fun refresh()
}

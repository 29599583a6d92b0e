package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias DecodeBlock = TaskDispatcher

/** The tap detector's steps (Compose's detectTapAndPress): the no-press marker and blocks that wait for the press reset. */
object GestureUtils {
    val noPressHandler = SyncTask()

    fun launchAfter(scope: CoroutineScope, reset: Job, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch { reset.join(); block() }
}

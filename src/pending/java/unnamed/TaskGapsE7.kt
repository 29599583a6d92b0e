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


/** The predictive-back progress the callback animates. */
val BackHandlerCallback.animatable: AnimatableState get() = dispatcher

/** A scroll block, run with the controller's scroll scope as receiver. */
typealias ScopedSuspendLambda = suspend androidx.compose.foundation.gestures.ScrollScope.() -> Unit

/** MutatorMutex.mutateWith: runs [block] on [scrollScope] as the mutex's current mutation at [priority]. */
class MutexLambda(
    private val priority: androidx.compose.foundation.MutatePriority,
    private val mutex: androidx.compose.foundation.MutatorMutex,
    private val block: ScopedSuspendLambda,
    private val scrollScope: androidx.compose.foundation.gestures.ScrollScope,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = mutex.mutateWith(scrollScope, priority, block)
}

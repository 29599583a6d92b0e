/*
 * Runs block between startEvent and stopEvent. Each startEvent launches a job in scope and stores
 * it in jobRef, and stopEvent cancels that job and clears the reference. ON_DESTROY resumes the
 * continuation. The shared mutex makes each new run of block wait until an earlier run releases
 * it.
 */
package unnamed

import kotlin.Unit
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LifecycleJobObserver(
    val startEvent: LifecycleEvent?,
    val jobRef: Ref.ObjectRef<Job?>,
    val scope: CoroutineScope,
    val stopEvent: LifecycleEvent?,
    val continuation: CancellableContinuation<Unit>,
    val mutex: Mutex,
    val block: suspend CoroutineScope.() -> Any?
) : androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: LifecycleEvent
    ) {
        // A null startEvent or stopEvent never matches, since the incoming event is non-null.
        if (event == startEvent) {
            jobRef.element = scope.launch {
                // Only one instance of the block should run at the same time.
                mutex.withLock {
                    block()
                }
            }
            return
        } else if (event == stopEvent) {
            jobRef.element?.cancel()
            jobRef.element = null
        }
        if (event == LifecycleEvent.ON_DESTROY) {
            continuation.resume(Unit)
        }
    }
}

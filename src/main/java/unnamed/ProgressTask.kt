/*
 * Ties a suspending block to the lifecycle events derived from a requested state, and suspends
 * until the continuation is resumed. A LifecycleJobObserver gets the start and stop events, the
 * scope and shared references to the job and observer. A finally step then cancels any job and
 * detaches the observer.
 */
package unnamed

import androidx.lifecycle.LifecycleObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex

class ProgressTask<T>(
    private val owner: androidx.lifecycle.Lifecycle,
    private val state: FlowStartMode,
    private val scope: CoroutineScope,
    private val block: suspend CoroutineScope.() -> T,
) {
    suspend fun run() {
        // A destroyed owner gets no observer; the cast assumes the owner is a LifecycleRegistry.
        if ((owner as LifecycleRegistry).currentState == FlowStartMode.DESTROYED) return

        // These holders let the suspension callback and the finally block share the job and
        // observer.
        val jobRef = Ref.ObjectRef<Job?>()
        val observerRef = Ref.ObjectRef<LifecycleObserver?>()

        try {
            // The observer starts and stops the block on the events matching the requested state.
            suspendCancellableCoroutine<Unit> { cont ->
                val startEvent = when (state) {
                    FlowStartMode.CREATED -> LifecycleEvent.ON_CREATE
                    FlowStartMode.STARTED -> LifecycleEvent.ON_START
                    FlowStartMode.RESUMED -> LifecycleEvent.ON_RESUME
                    else -> null
                }
                val stopEvent = when (state) {
                    FlowStartMode.CREATED -> LifecycleEvent.ON_DESTROY
                    FlowStartMode.STARTED -> LifecycleEvent.ON_STOP
                    FlowStartMode.RESUMED -> LifecycleEvent.ON_PAUSE
                    else -> null
                }

                val observer = LifecycleJobObserver(
                    startEvent,
                    jobRef,
                    scope,
                    stopEvent,
                    cont,
                    Mutex(),
                    block,
                )
                observerRef.element = observer
                owner.addObserver(observer)
            }
        } finally {
            // This runs on cancellation too, so a cancelled run still cancels its job and removes
            // its observer.
            cleanup(jobRef, observerRef)
        }
    }

    private fun cleanup(jobRef: Ref.ObjectRef<Job?>, observerRef: Ref.ObjectRef<LifecycleObserver?>) {
        jobRef.element?.cancel()
        observerRef.element?.let { owner.removeObserver(it) }
    }
}

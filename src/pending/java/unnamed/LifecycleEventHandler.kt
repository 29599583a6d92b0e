/*
 * Drives a suspendable task from lifecycle events. Create launches it in the scope, and stop marks
 * the shared state paused. Start opens the optional latch and clears the pause, and destroy
 * disposes the state. The latch and the state are each changed only under their own lock, and a
 * start after a stop resumes the continuation the state was holding.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class LifecycleEventHandler(
    val scope: CoroutineScope,
    val lockWrapper: SuspendLockWrapper?,
    val state: SuspendMutexState,
    val pendingRef: Ref.ObjectRef<*>,
) : LifecycleEventListener {

    @Suppress("UNCHECKED_CAST")
    override fun onLifecycleEvent(owner: LifecycleHost, event: LifecycleEvent) {
        when (event) {
            LifecycleEvent.ON_CREATE -> {
                // UNDISPATCHED runs the lambda on the calling thread until it first suspends.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = CreateEventLambda(pendingRef, state, owner, this, null) as suspend CoroutineScope.() -> Unit,
                )
            }
            LifecycleEvent.ON_START -> {
                val wrapper = lockWrapper
                if (wrapper != null) {
                    val latch = wrapper.latch
                    synchronized(latch.lock) {
                        // This inner lock is the one already held, which JVM monitors allow
                        // re-entering.
                        val open = synchronized(latch.lock) { latch.isOpen }
                        if (!open) {
                            // Swap the waiting list with the spare one, then resume everyone who waited.
                            val awaiters = latch.awaiters
                            // Swapping keeps both lists for reuse: the waiters are resumed from
                            // the old list, which is then cleared.
                            latch.awaiters = latch.spareAwaiters
                            latch.spareAwaiters = awaiters
                            latch.isOpen = true
                            for (i in 0 until awaiters.size) {
                                (awaiters[i] as Continuation<Unit>).resumeWith(Result.success(Unit))
                            }
                            awaiters.clear()
                        }
                    }
                }
                val continuation: Continuation<Unit>?
                synchronized(state.lock) {
                    // Without a preceding stop, nothing is resumed.
                    if (state.paused) {
                        state.paused = false
                        continuation = state.takeContinuation() as Continuation<Unit>?
                    } else {
                        continuation = null
                    }
                }
                // Resumed only after state.lock is released, so the resumed code does not run
                // while holding it.
                continuation?.resumeWith(Result.success(Unit))
            }
            LifecycleEvent.ON_STOP -> {
                synchronized(state.lock) {
                    state.paused = true
                }
            }
            LifecycleEvent.ON_DESTROY -> state.dispose()
            LifecycleEvent.ON_PAUSE,
            LifecycleEvent.ON_RESUME,
            LifecycleEvent.ON_ANY -> Unit
        }
    }

}

/*
 * Wraps a SuspendLockable so each lock call first suspends until the shared mutex state is open,
 * then delegates.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.jvm.functions.Function1

class SuspendLockWrapper(private val delegate: SuspendLockable) : SuspendLockable {
    private val mutexState = SuspendMutexState()

    override suspend fun lock(action: Function1<Any?, Any?>): Any? {
        val state = mutexState
        val acquired: Boolean
        synchronized(state.lock) { acquired = state.isOpen }

        // wait until the state is opened before delegating
        if (!acquired) {
            suspendCancellableCoroutine<Unit> { impl ->
                synchronized(state.lock) { if (state.isOpen) impl.resume(Unit) else state.waiters.add(impl) }
                impl.invokeOnCancellation(CallbackAdapter(state, impl, 28))
            }
        }

        return delegate.lock(action)
    }
}

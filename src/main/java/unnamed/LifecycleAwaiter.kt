package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Waits until a lifecycle is at least STARTED (the image request's awaitStarted). */
object LifecycleAwaiter {
    /**
     * Called as its continuation does: a null owner is the resume of a finished wait, so nothing is left to wait for.
     * Gives Unit, or COROUTINE_SUSPENDED while the owner is below STARTED.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun await(owner: LifecycleSource?, continuation: Continuation<*>): Any? {
        val wait: suspend () -> Unit = { owner?.lifecycle?.let { awaitStarted(it) } }
        return wait.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    private suspend fun awaitStarted(lifecycle: Lifecycle) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        var observer: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine { continuation ->
                observer = object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        continuation.resume(Unit)
                    }
                }
                lifecycle.addObserver(observer!!)
            }
        } finally {
            observer?.let(lifecycle::removeObserver)
        }
    }
}

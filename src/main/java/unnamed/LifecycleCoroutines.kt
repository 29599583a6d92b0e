/*
 * Lets callers that carry their own continuation run the lifecycle library's repeatOnLifecycle.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** repeatOnLifecycle as the hand-written state machines call it: with their own continuation. */
object LifecycleCoroutines {
    @JvmStatic
    fun repeatOnLifecycle(
        owner: LifecycleOwner,
        state: Lifecycle.State,
        block: suspend CoroutineScope.() -> Unit,
        continuation: Continuation<Any?>,
    ): Any? {
        val run: suspend () -> Unit = { owner.repeatOnLifecycle(state, block) }
        // Gives COROUTINE_SUSPENDED while the block is waiting, and resumes the continuation once
        // repeatOnLifecycle returns, which happens when the lifecycle is destroyed.
        return run.startCoroutineUninterceptedOrReturn(continuation)
    }
}

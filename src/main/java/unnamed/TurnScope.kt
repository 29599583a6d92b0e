/*
 * Cancels a lifecycle-bound coroutine scope when its lifecycle reaches DESTROYED, checking the
 * state again on every lifecycle event it observes.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** A coroutine scope tied to a lifecycle (lifecycle-runtime's LifecycleCoroutineScopeImpl): cancelled once it is destroyed. */
class TurnScope(
    val lifecycle: Lifecycle,
    override val coroutineContext: CoroutineContext
) : CoroutineScope, LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // DESTROYED is the lowest lifecycle state, so this matches only a destroyed lifecycle; the
        // observer is removed before the context is cancelled.
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The tooltip's show, launched on a long press: the shown flag is raised and the caller parks on the
 * session until dismissed, cancelled, or the plain tooltip's 1.5 s (Compose's TooltipDuration) pass.
 */
@Suppress("UNUSED_PARAMETER")
fun ResourceHolderTask(state: SessionState, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    try {
        withTimeoutOrNull(1500L) {
            suspendCancellableCoroutine<Unit> { cont ->
                state.shadow.setValue(true)
                state.pending = cont
            }
        }
    } finally {
        state.shadow.setValue(false)
    }
}

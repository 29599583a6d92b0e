/*
 * Bridges the platform's back callbacks to app code. A completed back press calls onBackPressed
 * directly, while started, progressed and cancelled gestures each launch a coroutine in scope that
 * receives this callback.
 */
package unnamed

import androidx.activity.BackEventCompat as gw
import androidx.activity.OnBackPressedCallback as mo3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passing true to the base callback registers it already enabled.
 */
class BackHandlerCallback(
    val scope: CoroutineScope,
    val dispatcher: AnimatableState,
    val onBackPressed: TaggedFunction0,
) : mo3(true) {

    override fun handleOnBackPressed() {
        onBackPressed.invoke()
    }

    override fun handleOnBackProgressed(backEvent: gw) {
        scope.launch(block = BackEventLambda(this, backEvent, null, 0))
    }

    override fun handleOnBackStarted(backEvent: gw) {
        scope.launch(block = BackEventLambda(this, backEvent, null, 1))
    }

    override fun handleOnBackCancelled() {
        scope.launch(block = BackCancelLambda(this, null, 11))
    }
}

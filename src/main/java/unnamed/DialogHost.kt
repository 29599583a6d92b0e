/*
 * Shows overlay content for a scope by running a scoped block through a mutation coordinator. show
 * wraps the scope in a CloseSignal and runs the block at Default priority inside coroutineScope,
 * so it returns only when that work ends. Content draws the supplied composable only while
 * pendingState holds a signal, and passes it the signal's scope and the caller's callback.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class DialogHost : OverlayHost { val content: @Composable (CloseSignal, Scope, () -> Unit) -> Unit; private val mutex: MutationCoordinator; val pendingState: MutableState<CloseSignal?>
    constructor(content: @Composable (CloseSignal, Scope, () -> Unit) -> Unit) { this.content = content; this.mutex = MutationCoordinator(); this.pendingState = mutableStateOf(null)
    }

    override suspend fun show(scope: Scope) {
        val closeSignal = CloseSignal(scope)
        val block = ScopedLambda(this, closeSignal, null, 3)
        // the lambda object itself is the body, run under the mutex at default priority
        coroutineScope(MutateLambda(MutationPriority.Default, mutex, block, null) as suspend CoroutineScope.() -> Unit)
    }

    @Composable fun Content(function: () -> Unit) {
        // With nothing pending, the composable draws nothing in this composition.
        val closeSignal = pendingState.value ?: return
        content(closeSignal, closeSignal.scope, function)
    }
}

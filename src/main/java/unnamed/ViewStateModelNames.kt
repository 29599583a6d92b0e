package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The pass a node's pointer handler reads its events in (a class, as Java names it). */
class InputKey(@JvmField val pass: PointerEventPass)

object InputKeys {
    @JvmField val DEFAULT = InputKey(PointerEventPass.Main)
}

/** Pointer handlers of nodes; kind 4 is a ViewStateModel's: it follows the node's pointer events in the default pass. */
class CallbackLambda(val target: Any?, val kind: Byte) : InputDispatcher {
    @Suppress("UNCHECKED_CAST")
    override fun dispatchInput(scope: InputScope, event: Any?): Any? {
        val handler: suspend PointerInputScope.() -> Unit = {
            awaitPointerEventScope { while (true) awaitPointerEvent(InputKeys.DEFAULT.pass) }
        }
        return handler.startCoroutineUninterceptedOrReturn(scope, event as Continuation<Unit>)
    }
}

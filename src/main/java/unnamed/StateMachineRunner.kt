package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.platform.ViewConfiguration
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

fun AwaitPointerEventScope.configuration(): ViewConfiguration = viewConfiguration

/** Pointer-input waits in their compiled form: the continuation is the caller's, the result or COROUTINE_SUSPENDED is returned. */
object StateMachineRunner {
    /** awaitFirstDown with its defaults (mask 3): the down as a Session of its uptime and position. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun awaitEvent(scope: AwaitPointerEventScope, continuation: Continuation<Any?>, mask: Int): Any? {
        val await: suspend AwaitPointerEventScope.() -> Any? = {
            val down = awaitFirstDown()
            Session(down.uptimeMillis, (down.position.x.toRawBits().toLong() shl 32) or (down.position.y.toRawBits().toLong() and 0xffffffffL))
        }
        return await.startCoroutineUninterceptedOrReturn(scope, continuation)
    }
}

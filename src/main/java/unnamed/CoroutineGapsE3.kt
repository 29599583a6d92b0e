@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The down change a press starts from (detectTapGestures' `down`). */
typealias DelayTiming = PointerInputChange

/** The down position, packed, under the name DelayedSuspendLambda reads it by. */
val PointerInputChange.delayMillis: Long get() = position.packedValue

/**
 * Compose's AwaitPointerEventScope.withTimeout as its compiled state machine calls it, with
 * CollectContinuation2 as its frame: a fresh call runs the real withTimeout with the frame as its
 * completion; re-entered by the frame (sign bit of labelBits set), the timed block has ended and
 * its outcome goes on to the caller.
 */
@Suppress("UNCHECKED_CAST")
internal fun AwaitPointerEventScope.awaitFor(timeout: Long, block: Any?, continuation: Continuation<*>): Any? {
    if (continuation is CollectContinuation2 && continuation.labelBits and Int.MIN_VALUE != 0) {
        continuation.labelBits -= Int.MIN_VALUE
        return (continuation.value as Result<Any?>).getOrThrow()
    }
    val frame = CollectContinuation2(this, continuation as Continuation<Any?>)
    val timed: suspend AwaitPointerEventScope.() -> Any? = {
        withTimeout(timeout, block as suspend AwaitPointerEventScope.() -> Any?)
    }
    return timed.startCoroutineUninterceptedOrReturn(this, frame)
}

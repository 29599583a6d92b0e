@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerId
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

/**
 * Compose's AwaitPointerEventScope.drag(pointerId, onDrag) as its compiled state machine calls it
 * (receiver first), with FetchContinuation as its frame; re-entered by the frame, the drag has ended.
 */
internal object ImageFetchRunner {
    @Suppress("UNCHECKED_CAST")
    fun execute(scope: AwaitPointerEventScope?, pointerId: Long, onDrag: Function1<*, *>?, continuation: Continuation<*>): Any? {
        if (continuation is FetchContinuation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        val frame = FetchContinuation(continuation as Continuation<Any?>)
        val dragging: suspend AwaitPointerEventScope.() -> Boolean = {
            drag(PointerId(pointerId), onDrag as (PointerInputChange) -> Unit)
        }
        return dragging.startCoroutineUninterceptedOrReturn(scope!!, frame)
    }
}

/** The fields of SuspendCallContinuation7, the frame of Compose's AnimationState.animate. */
typealias AnyAnimationState = AnimationState<*, *>
typealias AnyAnimation = Animation<*, *>

/**
 * Compose's internal AnimationState.animate(animation, startTimeNanos, block) (animation-core's
 * SuspendAnimation.kt) as its compiled state machine calls it, with SuspendCallContinuation7 as
 * its frame; re-entered by the frame, the animation has ended.
 */
internal object AnimationRunner {
    @Suppress("UNCHECKED_CAST")
    fun runAnimation(
        state: AnimationState<*, *>?,
        animation: Animation<*, *>?,
        startTimeNanos: Long,
        block: Function1<*, *>?,
        continuation: Continuation<*>,
    ): Any? {
        if (continuation is SuspendCallContinuation7 && continuation.stateBits and Int.MIN_VALUE != 0) {
            continuation.stateBits -= Int.MIN_VALUE
            return continuation.result.getOrThrow()
        }
        val frame = SuspendCallContinuation7(continuation as Continuation<Any?>)
        val running: suspend () -> Unit = {
            (state as AnimationState<Any?, AnimationVector>).animate(
                animation as Animation<Any?, AnimationVector>,
                startTimeNanos,
                block as AnimationScope<Any?, AnimationVector>.() -> Unit,
            )
        }
        return running.startCoroutineUninterceptedOrReturn(frame)
    }
}

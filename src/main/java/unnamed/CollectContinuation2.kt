/*
 * Holds resume state for awaitFor on the pointer-event scope aliased as CoroutineScopeRef.
 * Resuming stores the result in value, sets the sign bit of labelBits and calls awaitFor again
 * with 0L, a null block and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.Job
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as CoroutineScopeRef

internal class CollectContinuation2(
    val source: CoroutineScopeRef,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var job: Job? = null
    var value: Any? = null
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        value = result
        // Int.MIN_VALUE is only the sign bit, so OR-ing it keeps the low bits of labelBits as they
        // were.
        labelBits = labelBits or Int.MIN_VALUE
        return source.awaitFor(0L, null, this)
    }
}

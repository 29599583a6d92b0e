/*
 * Holds the suspended state of ImageFetchRunner.execute between resumptions: invokeSuspend stores
 * the incoming Result, sets the sign bit of label while keeping its lower bits, and re-enters
 * execute with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import androidx.compose.ui.input.pointer.AwaitPointerEventScope as CoroutineScopeRef

internal class FetchContinuation(completion: Continuation<Any?>?) : ContinuationImpl(
    completion
) {
    var stateHolder: CoroutineScopeRef? = null
    var block: Function1<*, *>? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return ImageFetchRunner.execute(null, 0L, null, this)
    }
}

/*
 * Holds the resume state for FlowProcessor.process. When resumed, it stores the Result, sets the
 * sign bit of resultFlags and calls process(this) again. The value fields stay unchanged between
 * calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FlowContinuation(
    private val owner: FlowProcessor,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var pendingValue: Any? = null
    var currentValue: Any? = null
    var previousValue: Any? = null
    var resultFlags: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.resultFlags = resultFlags or Int.MIN_VALUE
        return owner.process(this)
    }
}

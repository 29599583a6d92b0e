/*
 * A continuation for FlowProcessor.process: on resume it stores the raw result, sets the sign bit
 * of label and calls owner.process again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class OwnerContinuation4(val owner: FlowProcessor, completion: ContinuationImpl) :
    ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Integer.MIN_VALUE
        return owner.process(this)
    }
}

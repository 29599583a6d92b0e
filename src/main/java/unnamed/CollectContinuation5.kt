/*
 * Holds the state of a suspended collect on a FlowSource: the resume result, a label and three
 * pending slots. Each resume stores the result, sets the sign bit of label and re-enters
 * flow.collect with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CollectContinuation5(val flow: FlowSource, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    var pendingValue: Any? = null
    var pendingList: Any? = null
    var pendingItem: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return flow.collect(null, this)
    }
}

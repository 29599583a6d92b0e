/*
 * Carries the state of a suspended refreshShelfBooks call: an owner, two arguments, the resume
 * value and a label. Each resume stores the value, sets the label's top bit and calls
 * refreshShelfBooks again with this object as its continuation.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendedCallContinuation2(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField
    var owner: LoadState? = null
    @JvmField
    var firstArg: Any? = null
    @JvmField
    var secondArg: Any? = null
    @JvmField
    var value: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.value = result
        this.label = label or Integer.MIN_VALUE
        return ShelfRuleHelpers.refreshShelfBooks(null, null, null, this)
    }
}

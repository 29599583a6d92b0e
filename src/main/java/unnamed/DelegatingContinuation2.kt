/*
 * Continuation for HttpRangeSource.step. Each resume stores the result in pendingValue, sets the
 * sign bit of stateBits and re-enters step with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class DelegatingContinuation2(
    val owner: HttpRangeSource,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var pendingValue: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        pendingValue = result.value
        stateBits = stateBits or Int.MIN_VALUE
        return owner.step(this)
    }
}

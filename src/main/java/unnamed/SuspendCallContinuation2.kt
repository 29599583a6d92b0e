/*
 * Continuation for PageMapper.execute. Each resume saves the result, sets the sign bit of
 * stateBits and re-enters execute with owner and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation2(
    val owner: PageMapper,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var pendingValue: Any? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        stateBits = stateBits or Int.MIN_VALUE
        return PageMapper.execute(owner, this)
    }
}

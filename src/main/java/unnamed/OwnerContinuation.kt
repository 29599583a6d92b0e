/*
 * A continuation frame for HttpRangeSource.fetchHeadResponse that keeps the source across
 * suspension. On resume it stores the result, sets the label's sign bit and calls
 * fetchHeadResponse with itself again, returning whatever that call returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class OwnerContinuation(
    val owner: HttpRangeSource,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedSource: HttpRangeSource? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        val current = this.label
        val flagged = current or Int.MIN_VALUE
        this.label = flagged

        val isSupportRange = this.owner.fetchHeadResponse(this)
        return isSupportRange
    }
}

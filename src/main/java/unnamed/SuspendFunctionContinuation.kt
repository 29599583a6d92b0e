/*
 * A continuation frame for SourceSearchViewModel.findSource that keeps a saved time, index and
 * count across suspension. On resume it stores the result, sets the label's sign bit and calls
 * findSource(0L, this) again, so the function continues from the state held in this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendFunctionContinuation(
    val owner: SourceSearchViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var savedTime: Long = 0
    var savedIndex: Int = 0
    var savedCount: Int = 0
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        val current = this.label
        val flagged = current or Int.MIN_VALUE
        this.label = flagged

        val found = this.owner.findSource(0L, this)
        return found
    }
}

/*
 * Holds the resume state for a suspended call to cachedOffset.accumulate; on resume it stores the
 * result, sets the label's sign bit and re-enters accumulate(0f, this).
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DelegatingContinuation(
    val cachedOffset: CachedOffset,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return cachedOffset.accumulate(0f, this)
    }
}

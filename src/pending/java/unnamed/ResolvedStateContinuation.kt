/*
 * Carries resumption state for ResolvedStateOwner.resolve. Each resume saves the result, flags
 * label and calls resolve again on owner, passing three nulls and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResolvedStateContinuation(
    @JvmField val owner: ResolvedStateOwner,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0
    public override fun invokeSuspend(res: Result<Any?>): Any? {
        result = res.value
        // Marks the continuation as resumed so the callee reuses it.
        label = label or Int.MIN_VALUE
        return owner.resolve(null, null, null, this)
    }
}

/*
 * Keeps the StepState of a suspended owner.execute call. On resumption it stores the result, sets
 * the sign bit of label and calls execute again with null and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation2(
    @JvmField
    val owner: WrappedStep,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    @JvmField
    var state: StepState? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.execute(null, this)
    }
}

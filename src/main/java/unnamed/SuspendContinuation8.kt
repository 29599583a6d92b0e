/*
 * Carries TaskSource.runTask's state across a suspension, with value kept for the resumed call.
 * Each resume records the result, sets label's sign bit and calls runTask again with this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation8(
    @JvmField val owner: TaskSource,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    @JvmField
    var value: Any? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.owner.runTask(this)
    }
}

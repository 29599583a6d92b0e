/*
 * Keeps the locals of ItemProcessor.collect alive across suspensions, including an in-progress
 * iterator, the current element and an accumulator. On each resume the result is stored, label's
 * sign bit is set, and collect is re-entered with null for its first two arguments and this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CollectContinuation3(
    @JvmField val owner: ItemProcessor,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    @JvmField
    var input: Any? = null
    @JvmField
    var collector: CollectorState? = null
    @JvmField
    var key: Any? = null
    @JvmField
    var current: Any? = null
    @JvmField
    var pending: Any? = null
    @JvmField
    var iterator: Iterator<*>? = null
    @JvmField
    var element: Any? = null
    @JvmField
    var accumulator: Any? = null
    @JvmField
    var success: SuccessResult? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.owner.collect(null, null, this)
    }
}

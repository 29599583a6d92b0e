/*
 * Carries the state of a suspended owner.process call across resumptions. Eight untyped slots keep
 * values between suspension points, and value holds the resume result. invokeSuspend sets the sign
 * bit of label, then calls process again with two nulls and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendedCallContinuation(
    @JvmField
    val owner: ThirdStep,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var chunk: Any? = null

    @JvmField
    var previous: Any? = null

    @JvmField
    var item: Any? = null

    @JvmField
    var cursor: Any? = null

    @JvmField
    var buffer: Any? = null

    @JvmField
    var list: Any? = null

    @JvmField
    var key: Any? = null

    var value: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.value = result
        label = label or Int.MIN_VALUE
        return owner.process(null, null, this)
    }
}

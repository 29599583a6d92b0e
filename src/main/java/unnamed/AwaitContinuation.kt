/*
 * Holds the suspended state of LifecycleAwaiter.await between resumptions, with owner and ref kept
 * across the suspension. Each resume stores the result, sets the sign bit of label and re-enters
 * await with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class AwaitContinuation(continuation: Continuation<*>?) : ContinuationImpl(continuation as Continuation<Any?>?) {
    @JvmField
    var owner: LifecycleSource? = null
    @JvmField
    var ref: Ref.ObjectRef<*>? = null
    var result: Result<Any?> = Result.success(null)
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return LifecycleAwaiter.await(null, this)
    }
}

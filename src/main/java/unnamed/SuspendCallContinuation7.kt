/*
 * Continuation for AnimationRunner.runAnimation. Its fields give that call slots for a repository,
 * a request, a callback and a target reference. On resume it stores the result, sets the top bit
 * of stateBits and re-enters runAnimation with placeholder arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import unnamed.AnyAnimation as Request
import unnamed.AnyAnimationState as Repository

internal class SuspendCallContinuation7(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var repository: Repository? = null
    var request: Request? = null
    var callback: Function1<*, *>? = null
    var target: Ref.ObjectRef<*>? = null
    var result: Result<Any?> = Result.success(null)
    var stateBits = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stateBits = stateBits or Int.MIN_VALUE
        return AnimationRunner.runAnimation(null, null, 0L, null, this)
    }
}

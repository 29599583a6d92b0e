/*
 * Resume frame for LayoutUtils.measureContent with four argument slots. Resuming stores the
 * result, sets the sign bit of labelBits without touching its low bits, and calls measureContent
 * again with null arguments and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendContinuation6(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var fourthArg: Any? = null
    var result: Any? = null
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.labelBits = this.labelBits or Int.MIN_VALUE
        return LayoutUtils.measureContent(null, null, this)
    }
}

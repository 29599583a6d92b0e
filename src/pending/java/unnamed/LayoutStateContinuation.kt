/*
 * Resume frame for LayoutStateHelper.computeLayoutState, with fields that function can use across
 * suspension: a callback, a counter, six state slots, an animation, a flag, two results, a scale
 * factor and a policy. On resume it stores the result, sets the sign bit of labelBits and
 * re-enters computeLayoutState with null arguments and this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.Function
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class LayoutStateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var callback: Function<*>? = null
    var counter: Ref.LongRef? = null
    var stateA: Any? = null
    var stateB: Any? = null
    var stateC: Any? = null
    var stateD: Any? = null
    var stateE: Any? = null
    var stateF: Any? = null
    var animation: TextTransformation? = null
    var flag: Boolean = false
    var resultA: Any? = null
    var resultB: Any? = null
    var scaleFactor: Float = 0.0f

    var policy: ChainedBitSet? = null
    var result: Any? = null
    var labelBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        val combined = labelBits or Int.MIN_VALUE
        this.labelBits = combined
        return LayoutStateHelper.computeLayoutState(null, null, null, null, null, null, null, this)
    }
}

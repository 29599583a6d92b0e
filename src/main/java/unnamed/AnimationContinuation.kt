/*
 * Keeps the locals of ReaderUtils.animateProgress between suspensions, and on resumption
 * invokeSuspend stores the incoming result, marks stateBits and re-enters animateProgress with
 * this same continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation holding the locals of [ReaderUtils.animateProgress] across its
 * suspension points.
 *
 * @param completion The completion continuation.
 */
class AnimationContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

    var host: AnimatableState? = null
    var spec: PageTurnAnimation? = null
    var onStart: (() -> Unit)? = null
    var onUpdate: ((Float) -> Unit)? = null
    var startValue = 0f
    var endValue = 0f
    var velocity = 0f
    var stepIndex = 0
    var stepCount = 0
    var startTime = 0L
    var elapsed = 0L
    var result: Any? = null
    var stateBits = 0

    override fun invokeSuspend(o: Result<Any?>): Any? {
        result = o
        // ORing in Int.MIN_VALUE sets only the sign bit, so the lower bits of stateBits keep their
        // earlier value.
        stateBits = stateBits or Int.MIN_VALUE
        return ReaderUtils.animateProgress(
            null, null, null, 0f, 0, null, this
        )
    }
}

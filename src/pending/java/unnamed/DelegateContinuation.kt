/*
 * Holds fields that GestureTracker.trackGesture keeps across suspensions, namely the owner,
 * several refs, the drag state and the last input. Each resume stores the result in lastInput,
 * flags label and re-enters trackGesture with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class DelegateContinuation(
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var owner: GestureTracker? = null

    @JvmField
    var startRef: Ref.ObjectRef<*>? = null

    @JvmField
    var progressRef: Ref.FloatRef? = null

    @JvmField
    var state: DragState? = null

    @JvmField
    var resultRef: Ref.ObjectRef<*>? = null

    @JvmField
    var lastInput: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(
        result: Result<Any?>,
    ): Any? {
        lastInput = result.value

        // Marks the continuation as resumed so the callee reuses it.
        label = label or Int.MIN_VALUE

        // Every argument except this continuation is null or 0L, so the values for the resumed
        // call sit in this object's fields.
        return GestureTracker.trackGesture(null, null, null, null, null, 0L, this)
    }
}

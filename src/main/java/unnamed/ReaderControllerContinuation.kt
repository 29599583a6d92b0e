/*
 * Holds resumption state for ReaderController.execute. On each resume it records the result in
 * resultValue, flags label and re-enters execute with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReaderControllerContinuation(
    @JvmField val controller: ReaderController,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    @JvmField
    var instance: ReaderController? = null
    @JvmField
    var resultValue: Any? = null
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(
        result: Result<Any?>,
    ): Any? {
        resultValue = result.value
        // Marks the continuation as resumed so the callee reuses it.
        label = label or Int.MIN_VALUE
        // Whatever execute returns, a value or a suspension marker, becomes the result of this
        // resume step.
        return controller.execute(this)
    }
}

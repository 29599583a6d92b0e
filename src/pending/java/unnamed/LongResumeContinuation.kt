/*
 * Keeps the task state and a shared long counter for a suspended CoroutineScopeRef.runLongTask
 * call. On resumption it records the result, sets the sign bit of label and calls runLongTask
 * again with null, 0L and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class LongResumeContinuation(
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {

    @JvmField
    var task: LongTaskState? = null

    @JvmField
    var counter: Ref.LongRef? = null

    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return CoroutineScopeRef.runLongTask(null, 0L, this)
    }
}

/*
 * Continuation object for StepRunner.runSteps. Its fields keep that function's loop variables
 * across a suspension. On resume it re-enters runSteps with itself.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation2(val parent: StepRunner, completion: ContinuationImpl) : ContinuationImpl(completion) {
    var items: List<*>? = null
    var cursor: StepCursor? = null
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null
    var label: Int = 0

    /**
     * Stores the resume result and sets the top bit of label, then hands this same object back to
     * runSteps.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = parent.runSteps(this.also { this.result = result; this.label = this.label or Int.MIN_VALUE })
}

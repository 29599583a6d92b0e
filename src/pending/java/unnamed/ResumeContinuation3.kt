/*
 * Carries first, second and source across a suspension for ResumeContinuation3Support.run.
 * Resuming stores the result, sets label's sign bit and calls run with three null arguments and
 * this continuation.
 */
@file:Suppress("EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation3(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var second: Any? = null
    var result: Any? = null
    var first: Any? = null
    var source: ResumeSource? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return ResumeContinuation3Support.run(null, null, null, this)
    }
}

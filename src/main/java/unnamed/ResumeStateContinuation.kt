/*
 * Continuation for Processor2.process. On resume it stores the result, sets the top bit of flag
 * and calls process again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeStateContinuation(
    val host: Processor2,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var flag = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        flag = flag or Int.MIN_VALUE
        return host.process(this)
    }
}

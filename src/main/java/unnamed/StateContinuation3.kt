/*
 * Continuation for DensityGate.checkStopped. On resume it keeps the result, sets the top bit of
 * flag and re-enters checkStopped with itself as the only state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateContinuation3(
    val host: DensityGate,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var flag = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        flag = flag or Int.MIN_VALUE
        return host.checkStopped(this)
    }
}

/*
 * Holds the saved locals of a suspended DownloadRunner.execute call, along with its resume result
 * and state bits. invokeSuspend stores the result and re-enters execute.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateMachineContinuation6(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var source: CoroutineScopeRef? = null
    var request: ChannelRef? = null
    var holder: Session? = null
    /**
     * Stays success(null) until a resume stores the real result.
     */
    var result: Result<Any?> = Result.success(null)
    var stateBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the runner that this continuation is being resumed.
        stateBits = stateBits or Int.MIN_VALUE
        // Only this continuation is passed, and its fields carry the saved state.
        return DownloadRunner.execute(null, null, null, this)
    }
}

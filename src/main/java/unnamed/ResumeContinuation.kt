@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation(@JvmField val owner: ReaderWrapper, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    @JvmField
    var state: Any? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    /**
     * Re-enters readLength with this continuation so the suspended call resumes where it stopped.
     */
    override fun invokeSuspend(res: Result<Any?>): Any? {
        // Keep the raw result value so the state machine can inspect it
        result = res.value
        // Setting the sign bit marks this as a resumed call rather than a fresh one.
        label = label or Int.MIN_VALUE
        return ReaderWrapper.readLength(owner, this)
    }

}

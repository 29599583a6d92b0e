/*
 * Keeps two arguments and the result across a suspension; resuming sets the top bit of label and
 * calls ReaderUtils.scrollByPage again with this continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendCallContinuation4(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return ReaderUtils.scrollByPage(null, null, this, false, false)
    }
}

/*
 * Holds the values of one suspended AnimationUtils.execute call in its fields. On resumption it
 * stores the result, sets the top bit of label with Int.MIN_VALUE (for example, 1 becomes
 * 0x80000001) and calls execute again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SuspendCallContinuation5(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
  var first: Any? = null
  var second: Any? = null
  var third: Any? = null
  var result: Any? = null
  var label: Int = 0

  override fun invokeSuspend(`$result`: Result<Any?>): Any? {
    this.result = `$result`
    this.label = label or Int.MIN_VALUE
    return AnimationUtils.execute(null, this)
  }
}

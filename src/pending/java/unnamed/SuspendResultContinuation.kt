/*
 * A continuation for Poller.poll that keeps the owner, request and last result across suspension.
 * invokeSuspend stores the result, sets the sign bit of label and calls poll again with null
 * arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of Poller.poll between resumptions.
internal class SuspendResultContinuation(completion: Continuation<Any?>?) :
  ContinuationImpl(completion) {
  var owner: CoroutineScopeRef? = null
  var request: PollTarget? = null
  var result: Result<Any?>? = null
  var label: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return Poller.poll(null, null, this)
  }
}

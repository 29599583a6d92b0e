/*
 * A continuation for CurlStateHost.execute whose fields keep the caller, key, block, job holder
 * and last result across suspension. invokeSuspend stores the result, sets the sign bit of label
 * and re-enters execute with null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of CurlStateHost.execute between resumptions.
class SuspendContinuation9(
  val host: CurlStateHost,
  completion: ContinuationImpl?
) : ContinuationImpl(completion) {
  var callerHolder: CurlStateHost? = null
  var key: String? = null
  var block: ((Any?) -> Any?)? = null
  var stateRef: JobHolder? = null
  var result: Result<Any?>? = null
  var label: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label or Int.MIN_VALUE
    return host.execute(null, null, this)
  }
}

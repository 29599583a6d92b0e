/*
 * Suspend lambda that wraps duration in a Timestamp and passes it with its coroutine scope to the
 * owner's onStartFilter, suspending when that call does. create copies owner and duration into a
 * fresh instance that holds the scope, and invoke builds one and runs it at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class TimedInvokeLambda(
  @JvmField val owner: TimedFlowCollector,
  @JvmField val duration: Long,
  completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
  @JvmField
  var resumed: Boolean = false

  @JvmField
  var scope: Any? = null

  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    val lambda = TimedInvokeLambda(owner, duration, completion as Continuation<Any?>)
    lambda.scope = value
    return lambda as Continuation<Unit>
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1 as CoroutineScope, p2 as Continuation<*>) as TimedInvokeLambda)
      .invokeSuspend(Result.success(Unit))
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    val suspended: Any = COROUTINE_SUSPENDED
    val started: Boolean = resumed
    if (started) {
      if (!started) {
        ErrorReporter.illegalState("call to 'resume' before 'invoke' with coroutine")
        return null
      }
      result.throwOnFailure()
    } else {
      result.throwOnFailure()
      val c: CoroutineScope = scope as CoroutineScope
      val onStart = owner.onStartFilter
      val timestamp = Timestamp(duration)
      // The flag is set before the call, so when onStartFilter suspends and this lambda is later
      // resumed, the first branch runs. That branch rethrows a failure or returns Unit, and the
      // start call is not repeated.
      resumed = true
      if (onStart.invoke(c, timestamp, this) === suspended) {
        return suspended
      }
    }
    return Unit
  }
}

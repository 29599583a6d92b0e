/*
 * Carries one saved value, the result and a step label for a suspended LazyResource.openResource
 * call. invokeSuspend records the result, sets the label's sign bit and calls openResource again
 * with owner and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Contains information about suspended [LazyResource.openResource] call 
 * for [invokeSuspend].
 */
public class LazyResourceContinuation(public val  owner: LazyResource, completion: ContinuationImpl?) : ContinuationImpl(completion) {

  public var savedValue: Any? = null

  public var result: Result<Any?> = Result.success(null)

  public var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label or Integer.MIN_VALUE
    return LazyResource.openResource(owner, this)
  }
}

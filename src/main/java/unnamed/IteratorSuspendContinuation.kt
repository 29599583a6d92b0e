/*
 * Saves the state of a suspended ConverterNode.convert call, including an iterator, the current
 * item and a collector, so a loop over items can continue after suspension. invokeSuspend stores
 * the result and re-enters convert on owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Contains information about suspended [ConverterNode.convert] call 
 * for [invokeSuspend].
 */
public class IteratorSuspendContinuation(public val  owner: ConverterNode, completion: ContinuationImpl?) : ContinuationImpl(completion) {

  public var item: ActionRunner? = null

  public var miEntry: Iterator<Any?>? = null

  public var collector: ExportFormat? = null

  public var savedValue: Any? = null

  public var result: Result<Any?> = Result.success(null)

  public var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label or Integer.MIN_VALUE
    // Both arguments are null, so convert resumes from the saved fields.
    return owner.convert<Any, Any>(null, null, this)
  }
}

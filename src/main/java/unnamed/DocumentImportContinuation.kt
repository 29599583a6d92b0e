/*
 * Keeps the state of a suspended DocumentImporter.importDocument call: four argument slots, the
 * last result and a step label. Resuming stores the result and re-enters importDocument on owner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Contains information about suspended [DocumentImporter.importDocument] call 
 * for [invokeSuspend].
 */
internal class DocumentImportContinuation(public val  owner: DocumentImporter, completion: ContinuationImpl?) : ContinuationImpl(completion) {

  public var firstArg: Any? = null

  public var secondArg: Any? = null

  public var thirdArg: Any? = null

  public var fourthArg: Any? = null

  public var result: Result<Any?> = Result.success(null)

  public var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    this.label = this.label or Integer.MIN_VALUE
    // Both arguments go in as null; the saved slots above hold the call's inputs.
    return owner.importDocument(null, null, this)
  }
}

/*
 * Holds the locals of a suspended BufferReader.read so it can resume where it stopped. The
 * suppression lets it extend the library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import okio.Buffer

/**
 * Contains information about suspended [BufferReader.read] call 
 * for [invokeSuspend].
 */
internal class BufferReadContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {

  public var label: Int = 0

  public var source: SourceResponseBody? = null

  public var buffer: Buffer? = null

  public var savedValue: Any? = null

  public var savedState: Any? = null

  public var result: Result<Any?> = Result.success(null)

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit while keeping the step number in the low bits.
    this.label = this.label or Integer.MIN_VALUE
    // The first argument is null on resumption; the fields above carry the saved state instead.
    return BufferReader.read(null, this)
  }
}

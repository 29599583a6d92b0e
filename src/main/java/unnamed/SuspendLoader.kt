/*
 * Wraps a StepProvider, reads all its bytes once, runs them through the abstract transform and
 * caches a successful result. Lengths and ranged reads are then served from those cached bytes.
 * Failures are not cached, so every later call retries delegate.readFully and transform. step and
 * close go straight to the delegate, and source reports nothing.
 */
package unnamed

import unnamed.untilSize as j
import unnamed.ResourceUrls as SourceInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

abstract class SuspendLoader(
  private val delegate: StepProvider,
) : StepProvider {
  private var cachedResult: ResultWrapper<*>? = null

  abstract suspend fun transform(response: ResultWrapper<*>): ResultWrapper<*>

  suspend fun fetchOnce(): ResultWrapper<*> {
    cachedResult?.let { return it }
    val response = delegate.readFully()
    // Only a SuccessResult is kept; a FailureResult is returned to this caller alone.
    return transform(response).also { if (it is SuccessResult) cachedResult = it }
  }

  override suspend fun read(range: LongRange?): ResultWrapper<*> = readRange(range)

  override suspend fun step() = delegate.step()

  override fun close() = delegate.close().run { Unit }

  override fun source(): SourceInfo? = null

  override suspend fun length(): ResultWrapper<*> = readLength()

  private suspend fun readLength(): ResultWrapper<*> =
    fetchOnce().run {
      when (this) {
        is SuccessResult ->
          (value as ByteArray).size
            .toLong()
            .let(::SuccessResult)
        is FailureResult -> FailureResult(error)
      }
    }

  private suspend fun readRange(range: LongRange?): ResultWrapper<*> =
    fetchOnce()
      .run {
        when (this) {
          is SuccessResult -> {
            val resultByteArray = value as ByteArray
            if (range != null) {
              val clamped = clampRange(range, j(resultByteArray.size))
              checkRange(clamped)
              // The clamped Long indices become Int, and sliceArray copies them into a new array.
              SuccessResult(resultByteArray.sliceArray(clamped.map { it.toInt() }))
            } else {
              // The successful result is already cached, so this returns the whole transformed
              // content for a null range.
              fetchOnce()
            }
          }
          is FailureResult -> FailureResult(error)
        }
      }

  companion object {
    /**
     * readLength in its compiled form (its continuation re-enters through here): a resumed
     * ResumeContinuation holds the length; any other continuation is the caller's.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun readLength(owner: SuspendLoader, continuation: Continuation<*>): Any? {
      if (continuation is ResumeContinuation && continuation.label < 0) return resumedValue(continuation.result)
      val call: suspend () -> Any? = { owner.readLength() }
      return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
  }
}

/** The loader under the name its compiled continuation uses. */
typealias ReaderWrapper = SuspendLoader

package unnamed

import kotlin.ranges.j

/**
 * Reads the whole delegate once, transforms it, and serves length and ranges from that cached
 * result.
 */
abstract class SuspendLoader(
  private val delegate: StepProvider,
) : StepProvider {
  private var cachedResult: ResourceResponse? = null

  abstract suspend fun transform(response: ResourceResponse): ResourceResponse

  suspend fun fetchOnce(): ResourceResponse {
    // Only the transformed result is cached, so transform runs at most once per successful call
    // sequence.
    cachedResult?.let { return it }
    val response = delegate.readFully()
    return transform(response).also { cachedResult = it }
  }

  override suspend fun read(range: LongRange?): ResourceResponse = readRange(range)

  override suspend fun step() = delegate.step()

  override fun close() = delegate.close().run { Unit }

  override fun source(): SourceInfo? = null

  override suspend fun length(): ResourceResponse = readLength()

  private suspend fun readLength(): ResourceResponse =
    fetchOnce().run {
      when (this) {
        is ByteResponse ->
          (value as ByteArray).size
            .toLong()
            .let(::ByteResponse)
        is ErrorResponse -> ErrorResponse(error)
      }
    }

  private suspend fun readRange(range: LongRange?): ResourceResponse =
    fetchOnce()
      .run {
        when (this) {
          is ByteResponse -> {
            val resultByteArray = value as ByteArray
            if (range != null) {
              // The range is clamped to the cached byte count before slicing, so out-of-bounds
              // requests are trimmed to available data.
              val clamped = clampRange(range, j(resultByteArray.size))
              checkRange(clamped)
              ByteResponse(resultByteArray.sliceArray(clamped.map { it.toInt() }))
            } else {
              // A null range returns the whole cached response.
              fetchOnce()
            }
          }
          is ErrorResponse -> ErrorResponse(error)
        }
      }
}

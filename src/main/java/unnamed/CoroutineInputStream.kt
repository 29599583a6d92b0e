/*
 * Adapts a suspending ActionRunner into a blocking InputStream, bridging each call with
 * runBlocking. A position cursor advances by the number of bytes each ranged read returns.
 * available compares the cursor with a total length fetched lazily on first use. mark and reset
 * save and restore that cursor. Every source result goes through unwrapResult, which yields the
 * success value or throws the errorMapper's exception. The reading, skipping, mark, reset and
 * close methods synchronize on the stream, and all but close fail once it is closed.
 */
package unnamed

import java.io.InputStream
import kotlinx.coroutines.runBlocking

class CoroutineInputStream(
  internal val source: ActionRunner,
  private val errorMapper: (Throwable) -> Throwable,
) : InputStream() {
  // Total size of the source, fetched once on first use.
  private val streamLength: Long by lazy {
    runBlocking { unwrapResult(source.length()) as Long }
  }
  internal var position = 0L
  /**
   * Starts at 0, so reset without a prior mark rewinds to the start. readlimit is ignored, so a
   * mark never expires.
   */
  private var markPosition = 0L
  private var closed = false

  override fun available(): Int {
    ensureOpen()
    // Capped at Int.MAX_VALUE before narrowing to Int, so a large remaining length still fits; zero
    // or less means end of stream.
    return (streamLength - position).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
  }

  override fun close() =
    synchronized(this) {
      if (!closed) {
        // The closed flag makes a second close a no-op, so the source is closed only once.
        runBlocking { source.close() }
        closed = true
      }
    }

  companion object {
    const val ZERO = 0
  }

  private fun ensureOpen() {
    check(!closed) { "InputStream is closed." }
  }

  override fun mark(readlimit: Int) =
    synchronized(this) {
      ensureOpen()
      markPosition = position
    }

  override fun markSupported(): Boolean = true

  override fun read(result: ByteArray, offset: Int, size: Int): Int =
    synchronized(this) {
      ensureOpen()
      if (available() <= ZERO) return -1
      // For example, with 10 bytes left and size 4096, the requested range is position until
      // position+10.
      val length = minOf(size, available())
      val resourceResult =
        runBlocking {
          unwrapResult(source.read(position until position + length)) as ByteArray
        }
      // The source may return fewer bytes than requested, so the copy and the cursor use the
      // returned count.
      check(resourceResult.size <= length)
      resourceResult.copyInto(
        result,
        offset,
        ZERO,
        resourceResult.size,
      )
      position += resourceResult.size.toLong()
      return resourceResult.size
    }

  override fun reset() =
    synchronized(this) {
      ensureOpen()
      position = markPosition
    }

  override fun skip(n: Long): Long =
    synchronized(this) {
      ensureOpen()
      val maxSkipFromCurrentPosition = streamLength
      val newPosition =
        (position + n)
          .coerceAtMost(maxSkipFromCurrentPosition)
      val result = newPosition - position
      position = newPosition
      return result
    }

  override fun read(): Int =
    synchronized(this) {
      ensureOpen()
      if (available() <= ZERO) return -1
      return runBlocking { unwrapResult(source.read(position until position + 1)) as ByteArray }
        .also { position += 1 }
        .first()
        .toInt()
        .and(0xff)
    }

  /**
   * Every FailureResult is rethrown through errorMapper, so callers see the mapped exception type.
   */
  private fun Exception.unWrap(): Nothing = throw errorMapper(this)

  fun unwrapResult(resourceResult: ResultWrapper<*>): Any? =
    when (resourceResult) {
      is SuccessResult -> resourceResult.value
      is FailureResult -> (resourceResult.error as Exception).unWrap()
    }
}

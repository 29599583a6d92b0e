/*
 * Serves a resource that is read through suspending calls as a seekable byte channel, blocking the
 * calling thread with runBlocking for each call. Each read asks for the range starting at the
 * current position, clamped to the size, and advances by the bytes received.
 */
package unnamed

import java.io.IOException
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking

/**
 * A blocking [ReadableSeekable] over a resource read by suspending calls, so that a ZIP reader can
 * seek in a resource that is not a file.
 */
class SeekableByteChannelAdapter(@JvmField val channel: ActionRunner) : ReadableSeekable {
    @JvmField
    var currentPosition = 0L

    /**
     * Fetched once, on first use; a failure result or a non-Long value throws.
     */
    private val length: Long by lazy {
        runBlocking { (channel.length() as? SuccessResult<*>)?.value as? Long } ?: throw IOException("Unknown length of the resource")
    }

    override fun read(dst: ByteBuffer): Int {
        if (currentPosition >= size()) return -1
        // Example: with size 100, position 90 and 64 bytes free in dst, end is 100 and 10 bytes
        // are requested; the range excludes end.
        val end = minOf(size(), currentPosition + dst.remaining())
        if (end <= currentPosition) return 0
        val bytes = when (val result = runBlocking { channel.read(currentPosition until end) }) {
            is SuccessResult -> result.value as ByteArray
            is FailureResult -> throw IOException("Reading the resource failed: ${result.error}")
        }
        dst.put(bytes)
        currentPosition += bytes.size
        return bytes.size
    }

    override fun position(): Long = currentPosition

    override fun position(newPosition: Long): ReadableSeekable {
        currentPosition = newPosition
        return this
    }

    override fun size(): Long = length

    override fun close() {
        channel.close()
    }
}

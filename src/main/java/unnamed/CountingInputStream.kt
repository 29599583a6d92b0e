/*
 * Wraps a stream and tracks the offset reached. Reads add the bytes returned, skips add the bytes
 * skipped, and mark/reset save and restore that offset alongside the underlying stream's mark.
 */
package unnamed

import java.io.FilterInputStream
import java.io.InputStream

/** An input stream that counts the bytes read or skipped, so a reader knows its [position]. */
class CountingInputStream(stream: InputStream, initialPosition: Long) : FilterInputStream(stream) {
    var position: Long = initialPosition
        private set

    private var markPosition = -1L

    /**
     * End of stream (-1) leaves position unchanged.
     */
    override fun read(): Int = super.read().also { if (it != -1) position++ }

    override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) position += it }

    override fun skip(n: Long): Long = super.skip(n).also { position += it }

    override fun mark(readlimit: Int) {
        super.mark(readlimit)
        markPosition = position
    }

    override fun reset() {
        // A reset before any mark, or on a stream without mark support, throws
        // IllegalStateException.
        check(markSupported() && markPosition != -1L) { "mark not set" }
        super.reset()
        position = markPosition
    }
}

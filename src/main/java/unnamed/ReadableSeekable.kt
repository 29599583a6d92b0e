package unnamed

import java.io.Closeable
import java.nio.ByteBuffer

/**
 * A channel of bytes with a position that can be moved, read only (the ZIP reader's seekable
 * channel).
 */
interface ReadableSeekable : Closeable {
    /** Reads into dst from the current position and moves past what was read; -1 at the end. */
    fun read(dst: ByteBuffer): Int

    fun position(): Long

    fun position(newPosition: Long): ReadableSeekable

    fun size(): Long
}

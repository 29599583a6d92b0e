/*
 * Wraps an okio BufferedSource so closing the wrapper closes the source.
 */
package unnamed

import okio.BufferedSource

data class SourceResponseBody(val source: BufferedSource) : AutoCloseable {
    override fun close() = source.close()
}

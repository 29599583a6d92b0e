package unnamed

import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * Keeps the read error instead of letting it through, since BitmapFactory swallows stream errors;
 * the decoder rethrows [error] after each decode.
 */
class ExceptionCapturingSource(delegate: Source) : ForwardingSource(delegate) {
    var error: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long {
        return try {
            super.read(sink, byteCount)
        } catch (e: Exception) {
            error = e
            throw e
        }
    }
}

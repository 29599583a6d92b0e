// Stands in for eu.kanade.tachiyomi.network.ProgressResponseBody of the Tachiyomi extension API
// (not served): a response body that reports how much of it has been read.
package eu.kanade.tachiyomi.network

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

fun interface ProgressListener {
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}

class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: ProgressListener,
) : ResponseBody() {
    private val bufferedSource: BufferedSource by lazy { h(this) }

    override fun contentType(): MediaType? = responseBody.contentType()
    override fun contentLength(): Long = responseBody.contentLength()
    override fun source(): BufferedSource = bufferedSource

    companion object {
        // The lazy initialiser of the shrunk build, called by unnamed.TaggedFunction0.
        @JvmStatic
        fun h(body: ProgressResponseBody): BufferedSource =
            object : ForwardingSource(body.responseBody.source()) {
                var totalBytesRead = 0L

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    // read() returns -1 when the source is exhausted.
                    totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                    body.progressListener.update(totalBytesRead, body.responseBody.contentLength(), bytesRead == -1L)
                    return bytesRead
                }
            }.buffer()
    }
}

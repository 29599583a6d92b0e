/*
 * Reads a remote resource over HTTP. One cached HEAD result serves both property lookup and
 * length. read goes through openStream, which either reuses the current RangeStream or opens a new
 * GET at the range start, then fills a buffer the size of the range. close drops the stream. The
 * HEAD result is cached for the object's lifetime whether it succeeded or failed, so a failed HEAD
 * is never retried.
 */
package unnamed

import android.os.Bundle
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HttpRangeSource(
    private val client: ResourceUrls,
    private val executor: AppConfig,
) : StepProvider {
    /**
     * Holds the first HEAD outcome, success or failure; fetchHeadResponse checks isInitialized
     * before requesting.
     */
    private lateinit var _headResponse: ResultWrapper<HttpResponse>
    private var stream: RangeStream? = null
    private var position: Long = 0L

    /**
     * Builds properties from the HEAD result: mediaType is removed when the response has none and
     * set otherwise, then the URL's own properties are merged in.
     */
    override suspend fun step(): ResultWrapper<*> = when (val s = fetchHeadResponse()) {
        is SuccessResult -> {
            val head = s.value
            val properties = ResourcePropertiesBuilder()
            val mediaType = head.mediaType
            if (mediaType == null) {
                properties.remove("mediaType")
            } else {
                properties.putValue(mediaType.toString(), "mediaType")
            }
            mergeProperties(properties, head.url.toProperties())
            SuccessResult(ResourceProperties(properties))
        }
        is FailureResult -> FailureResult(s.error)
    }

    override suspend fun length(): ResultWrapper<*> = when (val s = fetchHeadResponse()) {
        is SuccessResult -> {
            // Takes the last Content-Length value, so headers "10" and "20" give 20. A missing,
            // non-numeric or negative value yields a failure, not zero.
            val len = s.value.headers.getAll("Content-Length").lastOrNull()?.toLongOrNull()
            if (len == null || len < 0L) FailureResult(ExceptionWrapper("Could not proceed because an operation was not supported.", ServerException("Server did not provide content length in its response to request to $client.")))
            else SuccessResult(len)
        }
        is FailureResult -> FailureResult(s.error)
    }

    suspend fun fetchHeadResponse(): ResultWrapper<HttpResponse> {
        if (this::_headResponse.isInitialized) return _headResponse
        val req = HttpRequest(client)
        _headResponse = when (val r = executor.fetchHead(req)) {
            is SuccessResult -> SuccessResult(r.value)
            is FailureResult -> FailureResult(HttpAccessError(r.error))
        }
        return _headResponse
    }

    suspend fun openStream(start: Long?): ResultWrapper<*> {
        val currentStream = stream

        if (start != null && currentStream != null) {
            try {
                // Reuse the open stream when the requested start lies just ahead of it.
                val gap = start - (position + currentStream.bytesRead)
                // With position 1000 and 500 bytes read, start 1600 gives a gap of 100, which is
                // skipped on the open stream. Start 1400 gives -100, and start 10000 gives 8500;
                // both open a new request.
                if (gap >= 0L && gap < 8192L) {
                    currentStream.skip(gap)
                    return SuccessResult(currentStream)
                }
            } catch (e: Exception) {
                Logger2.logIfEnabled()
            }
        }

        try {
            // Whatever ended reuse, the old stream is closed before the new request is made.
            stream?.close()
        } catch (e: Exception) {
            Logger2.logIfEnabled()
        }

        val request = HttpRequestBuilder(client, HttpMethod.GET, mutableMapOf(), Bundle()).apply {
            // A Range is added only for a non-null start; a null start requests the body from its
            // beginning.
            if (start != null) setRange(start..-1L)
        }.build()

        var result: ResultWrapper<*> = when (val response = executor.execute(request)) {
            is SuccessResult -> SuccessResult(response.value)
            is FailureResult -> FailureResult(HttpAccessError(response.error))
        }

        result = when (result) {
            is SuccessResult -> {
                val response = result.value as StreamedResponse
                // A ranged request must be answered with 206. Any other status, such as a plain
                // 200 carrying the whole body, fails, because those bytes would not begin at
                // start.
                if (start != null && response.info.statusCode != HttpURLConnection.HTTP_PARTIAL) {
                    FailureResult(ExceptionWrapper("Could not proceed because an operation was not supported.", ServerException("Server seems not to support range requests to $client.")))
                } else {
                    SuccessResult(response)
                }
            }
            is FailureResult -> FailureResult(result.error)
        }

        result = when (result) {
            is SuccessResult -> SuccessResult(RangeStream((result.value as StreamedResponse).body, 0L))
            is FailureResult -> FailureResult(result.error)
        }

        if (result is SuccessResult) {
            stream = result.value as RangeStream
            position = start ?: 0L
        }

        return result
    }

    override fun source() = client

    override fun close() {
        try {
            stream?.close()
        } catch (e: Exception) {
            Logger2.logIfEnabled()
        }
        stream = null
    }

    /**
     * Runs on the IO dispatcher because opening and reading block.
     */
    override suspend fun read(range: LongRange?): ResultWrapper<*> = withContext(Dispatchers.IO) {
        when (val opened = openStream(range?.first)) {
            is SuccessResult -> {
                val input = opened.value as RangeStream
                // A null range reads everything left in the stream. Otherwise the buffer is last -
                // first + 1 bytes, so 0..99 allocates 100.
                val buffer = if (range == null) return@withContext SuccessResult(input.readBytes()) else ByteArray((range.last - range.first + 1).toInt())
                var offset = 0
                // read may return fewer bytes than asked, so the loop continues until the buffer
                // is full or read returns a negative count.
                while (offset < buffer.size) {
                    val count = input.read(buffer, offset, buffer.size - offset)
                    if (count < 0) break
                    offset += count
                }
                // Trimmed to the bytes actually read, so a stream that ends early returns a
                // shorter array.
                SuccessResult(buffer.copyOf(offset))
            }
            is FailureResult -> FailureResult(opened.error)
        }
    }
}

package unnamed

import android.net.Uri
import android.os.Bundle
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The EPUB toolkit's resource fetching (HTTP client, resource factories, resource properties) under the names its inlined code uses.

/** The HTTP client resources are fetched through, on HttpURLConnection. */
open class AppConfig(private val connectTimeoutMs: Int = 15_000, private val readTimeoutMs: Int = 30_000) {
    fun openConnection(request: HttpRequest): HttpURLConnection {
        val connection = URL(request.url.toString()).openConnection() as HttpURLConnection
        connection.requestMethod = request.method.name
        connection.instanceFollowRedirects = request.followRedirects
        connection.connectTimeout = connectTimeoutMs
        connection.readTimeout = readTimeoutMs
        for ((name, values) in request.headers) {
            for (value in values) connection.addRequestProperty(name, value)
        }
        val body = request.body
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body) }
        }
        return connection
    }

    /** The response head of a HEAD request; the body is not read. */
    suspend fun fetchHead(request: HttpRequest): ResultWrapper<HttpResponse> = withContext(Dispatchers.IO) {
        try {
            val connection = openConnection(request.copy(method = HttpMethod.HEAD))
            try {
                val code = connection.responseCode
                if (code >= 400) FailureResult(IOException("HTTP $code for ${request.url}"))
                else SuccessResult(responseOf(request, connection))
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            FailureResult(e)
        }
    }

    /** Performs the request and hands over the open body; the caller closes it. */
    suspend fun execute(request: HttpRequest): ResultWrapper<StreamedResponse> = withContext(Dispatchers.IO) {
        try {
            val connection = openConnection(request)
            val code = connection.responseCode
            if (code >= 400) {
                connection.errorStream?.close()
                connection.disconnect()
                FailureResult(IOException("HTTP $code for ${request.url}"))
            } else {
                SuccessResult(StreamedResponse(responseOf(request, connection), connection.inputStream))
            }
        } catch (e: IOException) {
            FailureResult(e)
        }
    }

    private fun responseOf(request: HttpRequest, connection: HttpURLConnection): HttpResponse =
        HttpResponse(
            request, ResourceUrls(Uri.parse(connection.url.toString())), HttpStatus(connection.responseCode),
            readHeaders(connection), connection.contentType?.let { MediaType2.parse(it) },
        )

    companion object {
        /** The response headers by name; the status line (null name) is left out. */
        fun readHeaders(connection: HttpURLConnection): LinkedHashMap<String, List<String>> {
            val headers = LinkedHashMap<String, List<String>>()
            for ((name, values) in connection.headerFields) {
                if (name != null) headers[name] = values
            }
            return headers
        }
    }
}

/** A response whose body is still being streamed. */
class StreamedResponse(val response: HttpResponse, val body: InputStream) {
    val info: StatusLine get() = StatusLine(response.statusCode.code)
}

/** A response's status code, as a plain Int. */
@JvmInline
value class StatusLine(val statusCode: Int)

/** Builds a resource for a URL (the toolkit's resource factory). */
interface Fetcher {
    suspend fun fetch(urls: ResourceUrls): ResultWrapper<DataSource>
}

typealias DataSource = StepProvider

/** No fetcher handles the URL's scheme. */
fun NotSupportHttpImpl(scheme: String?): ErrorResult2 = ErrorResult2(scheme.orEmpty())

/** A URL that is not a local file, reported by its scheme like any other unsupported scheme. */
fun FileUnavailableError(scheme: String?): ErrorResult2 = ErrorResult2(scheme.orEmpty())

fun ResourceUrls.isHttp(): Boolean = scheme().let { it == "http" || it == "https" }

val ResourceUrls.file: File? get() = toFile()

val ResourceUrls.error: String? get() = scheme()

/** Properties a URL gives a resource: its file name. */
fun ResourceUrls.toProperties(): Map<String, Any?> = name?.let { mapOf("filename" to it) } ?: emptyMap()

fun mergeProperties(target: MutableMap<String, Any?>, other: Map<String, Any?>) {
    target.putAll(other)
}

/** A failed HTTP access, read as a read error of the resource. */
class HttpAccessError(error: Any?) : ReadError(error as? TreeNode ?: (error as? Throwable)?.let { ThrowableWrapper(it) })

/** The server answered in a way the resource cannot use. */
class ServerException(message: String) : IOException(message)

typealias RangeStream = CountingInputStream

/** Bytes read since the stream was opened at offset 0. */
val CountingInputStream.bytesRead: Long get() = position

typealias ResourceProperties = Properties

typealias PropertiesBuilder = ResourcePropertiesBuilder

fun ResourcePropertiesBuilder.setFilename(name: String?) = setDisplayName(name)

/** The content resolver's fetchers are built with the HTTP client. */
typealias ContentSettings = AppConfig

/** Builds an [HttpRequest]; extras are kept for the caller. */
class HttpRequestBuilder(
    var url: ResourceUrls,
    var method: HttpMethod,
    val headers: MutableMap<String, MutableList<String>>,
    val extras: Bundle,
) {
    var body: ByteArray? = null
    var followRedirects: Boolean = true

    /** A Range header; a negative last value leaves the range open-ended. */
    fun setRange(range: LongRange) {
        val first = range.first.coerceAtLeast(0L)
        val value = if (range.last >= 0L) "bytes=$first-${range.last}" else "bytes=$first-"
        headers["Range"] = mutableListOf(value)
    }

    fun build(): HttpRequest = HttpRequest(url, method, headers.mapValues { it.value.toList() }, body, followRedirects)
}

fun <T> ResultWrapper<T>.getOrThrow(): T = when (this) {
    is SuccessResult -> value
    is FailureResult -> throw (error as? Throwable ?: IllegalStateException(error.toString()))
}

/** The value of a success, or null. */
val <T> ResultWrapper<T>.value: T? get() = getOrNull()

/** Every value of a header, its name matched without case. */
fun Map<String, List<String>>.getAll(name: String): List<String> =
    entries.filter { it.key.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT) }.flatMap { it.value }

fun LongRange.normalized(): LongRange = normalizeRange(this)

fun LongRange.checkBounds() = requireValidRange(this)

/** Reads up to [length] bytes; fewer only at the end of the stream. */
fun InputStream.readLength(length: Long): ByteArray {
    val buffer = ByteArray(length.toInt())
    var offset = 0
    while (offset < buffer.size) {
        val count = read(buffer, offset, buffer.size - offset)
        if (count < 0) break
        offset += count
    }
    return if (offset == buffer.size) buffer else buffer.copyOf(offset)
}

package unnamed

import android.os.Bundle
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection

// Names the HTTP client's execute step uses for types the toolkit already has.

typealias HttpResult = ResultWrapper<ResponseWithBody>

typealias MediaType = MediaType2

typealias ResponseWithBody = StreamedResponse

/** The body of a response still open on its connection. */
fun ConnectionBody(connection: HttpURLConnection): InputStream = connection.inputStream

object Utils {
    fun parseMediaType(string: String): MediaType2? = MediaType2.parse(string)
}

/** A request that failed on the network before any response arrived. */
class NetworkError(message: String, val errorCause: ErrorCause?) : IOException(message, errorCause?.throwable) {
    constructor(e: IOException) : this(e.message ?: e.javaClass.name, ErrorCause(e))
}

fun HttpResponse(
    originalRequest: HttpRequest,
    finalUrl: ResourceUrls,
    statusCode: Int,
    headers: LinkedHashMap<String, List<String>>,
    mediaType: MediaType2?,
): HttpResponse = HttpResponse(originalRequest, finalUrl, HttpStatus(statusCode), headers, mediaType)

fun HttpRequest.newBuilder(): HttpRequestBuilder =
    HttpRequestBuilder(url, method, headers.mapValuesTo(LinkedHashMap()) { it.value.toMutableList() }, Bundle()).also {
        it.body = body
        it.followRedirects = followRedirects
    }

/** Follows a 3xx response to its Location (relative to the request URL); without one the response is the result. */
suspend fun AppConfig.followRedirect(request: HttpRequest, response: HttpResponse): HttpResult {
    val location = response.headers.getAll("Location").firstOrNull()
        ?: return FailureResult(IOException("HTTP ${response.statusCode.code} without Location for ${request.url}"))
    val target = java.net.URL(java.net.URL(request.url.toString()), location).toString()
    val next = request.newBuilder().apply { url = ResourceUrls(android.net.Uri.parse(target)) }.build()
    return HttpExecuteLambda(next, this).execute()
}

/** The log call kept only its level; the message went with the shrinking. */
fun Logger.debug() = Unit

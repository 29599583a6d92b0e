/*
 * Sends one request through the app config's connection and returns the outcome as a result value
 * instead of throwing. Codes below 300 succeed with the open connection as the body. Codes 300 to
 * 399 go to redirect handling. Higher codes become an HttpErrorException carrying the error body.
 * I/O exceptions become NetworkError values with readable messages.
 */
package unnamed

import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Objects
import javax.net.ssl.SSLHandshakeException

// Executes a request and maps the outcome, including I/O failures, to an HttpResult.
@Suppress("unused")
class HttpExecuteLambda(
    val request: HttpRequest,
    val client: AppConfig
) {
    suspend fun execute(): HttpResult {
        // Request details for the debug log
        request.method.name
        Objects.toString(request.url)
        Objects.toString(request.headers)
        Logger.debug()

        try {
            var connection: HttpURLConnection = client.openConnection(request)
            val responseCode = connection.responseCode

            if (responseCode < 400) {
                val parsedHeaders = AppConfig.readHeaders(connection)
                val responseContentType = connection.contentType
                val responseMediaType: MediaType? = responseContentType?.let { Utils.parseMediaType(it) }
                val httpResponse = HttpResponse(
                    originalRequest = request,
                    finalUrl = request.url,
                    statusCode = responseCode,
                    headers = parsedHeaders,
                    mediaType = responseMediaType
                )
                // 3xx responses are handed to the redirect handling
                if (responseCode >= 300) {
                    // The redirect path receives only the response built above, not the
                    // connection, so this connection's body is not read here.
                    return client.followRedirect(request, httpResponse)
                }
                return SuccessResult(ResponseWithBody(httpResponse, ConnectionBody(connection)))
            }

            // A HEAD response has no body, so the request is repeated as GET to read the error body
            if (request.method == HttpMethod.HEAD) {
                val builder = request.newBuilder()
                builder.method = HttpMethod.GET
                // Only the connection is replaced, and responseCode still holds the HEAD status: a
                // HEAD 404 reports 404 whatever the GET returns. An exception thrown while
                // reopening ends up in the IOException handling below.
                connection = client.openConnection(builder.build())
            }
            val errorStream = connection.errorStream
            // A missing error stream gives null bytes; use closes the stream after reading it
            // fully.
            val errorStreamBytes: ByteArray? = errorStream?.use { it.readBytes() }

            val contentType = connection.contentType
            // Without a Content-Type header, the media type stays null.
            val errorMediaType: MediaType? = contentType?.let { Utils.parseMediaType(it) }
            return FailureResult(HttpErrorException(responseCode, errorMediaType, errorStreamBytes))

        } catch (e: IOException) {
            // Only IOException is caught. The first three types share the unreachable-server
            // message, and any other IOException is wrapped as it is.
            val failure: NetworkError = when {
                e is UnknownHostException || e is NoRouteToHostException || e is ConnectException -> {
                    NetworkError("Server could not be reached.", ErrorCause(e))
                }
                e is SocketTimeoutException -> {
                    NetworkError("Request timed out.", ErrorCause(e))
                }
                e is SSLHandshakeException -> {
                    NetworkError("SSL handshake failed.", ErrorCause(e))
                }
                else -> {
                    NetworkError(e)
                }
            }
            return FailureResult(failure)
        }
    }
}

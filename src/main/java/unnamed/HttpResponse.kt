/*
 * Pairs a request with its response status, headers and media type; headerIndex wraps that same
 * header map.
 */
package unnamed

import kotlin.collections.LinkedHashMap

data class HttpResponse(
    val request: HttpRequest,
    val url: ResourceUrls,
    val statusCode: HttpStatus,
    val headers: LinkedHashMap<String, List<String>>,
    val mediaType: MediaType2?,
) {
    val headerIndex: HttpHeaders = HttpHeaders(headers)
}

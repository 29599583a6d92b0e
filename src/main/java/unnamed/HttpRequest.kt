package unnamed

/** An HTTP method. */
enum class HttpMethod { DELETE, GET, HEAD, OPTIONS, PATCH, POST, PUT }

/** An HTTP status code. */
@JvmInline
value class HttpStatus(val code: Int) {
    val isSuccess: Boolean get() = code in 200..299
}

/** An HTTP request: the URL, method, headers and an optional body. */
data class HttpRequest(
    val url: ResourceUrls,
    val method: HttpMethod = HttpMethod.GET,
    val headers: Map<String, List<String>> = emptyMap(),
    val body: ByteArray? = null,
    val followRedirects: Boolean = true,
)

/** Headers as a response gives them (names with lists of values). */
fun HttpHeaders(headers: LinkedHashMap<String, List<String>>): HttpHeaders =
    HttpHeaders(LinkedHashMap<String, MutableList<String>>(headers.mapValues { it.value.toMutableList() }))

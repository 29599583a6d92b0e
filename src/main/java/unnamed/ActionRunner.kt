package unnamed

import org.json.JSONObject

/**
 * A source of bytes that is read by suspending calls (a resource, a file, a stream), with the
 * checks that format detection makes on its content.
 */
interface ActionRunner {
    /** The bytes in range, or all of them for a null range. */
    suspend fun read(range: LongRange? = null): ResultWrapper<*>

    suspend fun length(): ResultWrapper<*>

    fun close() {}

    suspend fun readFully(): ResultWrapper<*> = read(null)

    /** Whether the content parses as a JSON object; a failed read counts as not JSON. */
    suspend fun looksLikeJson(): Boolean = (readFully() as? SuccessResult<*>)?.let { parseJson(it.value as ByteArray) } != null

    /** Whether the content is a JSON object holding every key; false when it is no JSON. */
    suspend fun containsJsonKeys(vararg keys: String): ResultWrapper<Boolean> =
        when (val bytes = readFully()) {
            is SuccessResult<*> -> SuccessResult(parseJson(bytes.value as ByteArray)?.let { json -> keys.all { json.has(it) } } ?: false)
            is FailureResult -> bytes
        }

    private fun parseJson(bytes: ByteArray): JSONObject? =
        try {
            JSONObject(String(bytes, Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
}

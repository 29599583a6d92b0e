/*
 * Contract for suspending parsers that turn a processed response into a result and may throw
 * JSONException.
 */
package unnamed

import org.json.JSONException

interface MetadataParser {
    @Throws(JSONException::class)
    suspend fun parseResponse(
        input: ProcessInput,
        response: ProcessContext,
    ): Any?
}

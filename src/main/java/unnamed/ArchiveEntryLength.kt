/*
 * Estimates a page count by dividing a byte size by pageLength (1024 by default), rounding up. It
 * prefers the archive entry length from the step properties, used only when both entryLength and
 * isEntryCompressed are present. Otherwise it falls back to the provider's length, or zero if that
 * is missing.
 */
package unnamed

import org.json.JSONObject
import kotlin.math.ceil
import kotlin.math.max
import unnamed.propertiesOrNull as getOrNull

/** Estimates EPUB content pages from the archive entry's size. */
internal data class ArchiveEntryLength(val pageLength: Int) {
    constructor() : this(pageLength = 1024)
    /**
     * Example: 2500 bytes over 1024 gives ceil(2.44) = 3. A size of 0 still yields 1.
     */
    private fun pageCount(size: Long): Int = max(ceil(size / pageLength.toDouble()).toInt(), 1)

    suspend fun estimatePageCount(link: ChapterRef, provider: StepProvider): Int? {
        val properties = provider.step().getOrNull()
        val archive = properties?.get("https://readium.org/webpub-manifest/properties#archive") as? Map<*, *>
        if (archive != null) {
            val json = JSONObject(archive)
            val entryLength = json.getLongOrNull("entryLength")
            val isEntryCompressed = if (json.has("isEntryCompressed")) json.optBoolean("isEntryCompressed") else null
            if (entryLength != null && isEntryCompressed != null) {
                return pageCount(entryLength)
            }
        }

        return pageCount(provider.length().getOrNull() as? Long ?: 0)
    }
}

/*
 * Reads a Readium Web Publication manifest into WebPubManifest. The profiles come from
 * metadata.conformsTo. The link objects of links, readingOrder and resources are collected, in
 * that order, into one list.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** A Readium Web Publication manifest: its profiles and every link (links, reading order, resources). */
class WebPubManifest(val conformsTo: Set<String>, val links: List<Link>) {
    class Link(val href: String, val type: String?, val properties: LinkProperties)

    class LinkProperties(val fields: Map<String, Any?>)

    fun conformsTo(profile: String): Boolean = profile in conformsTo
}

object ManifestParser {
    /** Parses a manifest; throws when metadata or the reading order is missing. */
    @JvmStatic
    fun parse(json: JSONObject): WebPubManifest {
        // Both getters throw JSONException when the field is missing or has the wrong type; the
        // reading order is read only to check that it is there.
        val metadata = json.getJSONObject("metadata")
        json.getJSONArray("readingOrder")
        // conformsTo may be one string or an array; empty entries are dropped.
        val profiles = when (val c = metadata.opt("conformsTo")) {
            is String -> setOf(c)
            is JSONArray -> (0 until c.length()).mapNotNull { c.optString(it).ifEmpty { null } }.toSet()
            else -> emptySet()
        }
        val links = listOf("links", "readingOrder", "resources").flatMap { key ->
            val array = json.optJSONArray(key) ?: JSONArray()
            (0 until array.length()).mapNotNull { array.optJSONObject(it) }.mapNotNull { link ->
                val href = link.optString("href").ifEmpty { return@mapNotNull null }
                // A link without properties gets an empty map.
                val props = link.optJSONObject("properties")?.let { toMap(it) } ?: emptyMap()
                WebPubManifest.Link(href, JsonReaders.optString(link, "type"), WebPubManifest.LinkProperties(props))
            }
        }
        return WebPubManifest(profiles, links)
    }

    /**
     * Nested objects become maps, JSONObject.NULL becomes null, and arrays stay JSONArray.
     */
    private fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { key ->
            when (val v = json.get(key)) {
                is JSONObject -> toMap(v)
                JSONObject.NULL -> null
                else -> v
            }
        }
}

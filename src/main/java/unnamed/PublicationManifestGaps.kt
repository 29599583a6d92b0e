package unnamed

import android.net.Uri
import java.net.URI
import org.json.JSONArray
import org.json.JSONObject

/** A manifest's metadata: the profiles it conforms to and its other entries as read. */
class PublicationMetadata(
    val profiles: Set<PublicationProfile> = emptySet(),
    val otherMetadata: Map<String, Any?> = emptyMap(),
) : JsonConvertible {
    override fun toJson(): JSONObject = JSONObject(otherMetadata).apply {
        if (profiles.isNotEmpty()) put("conformsTo", JSONArray(profiles.map { it.uri }))
    }
}

/** The link's href as a URL; an href that is not yet one is parsed from its text. */
fun ChapterRef.resolveUrl(): Entry2 = href as? Entry2 ?: Entry2(Uri.parse(href.toString()))

fun ChapterRef.toJson(): JSONObject = JSONObject().apply {
    put("href", href.toString())
    mediaType?.let { put("type", it.toString()) }
    title?.let { put("title", it) }
    if (rels.isNotEmpty()) put("rel", JSONArray(rels))
    (properties as? JsonConvertible)?.toJson()?.takeIf { it.length() > 0 }?.let { put("properties", it) }
    height?.let { put("height", it) }
    width?.let { put("width", it) }
    bitrate?.let { put("bitrate", it) }
    duration?.let { put("duration", it) }
    if (languages.isNotEmpty()) put("language", JSONArray(languages))
    if (alternates.isNotEmpty()) put("alternate", toJsonArray(alternates))
    if (children.isNotEmpty()) put("children", toJsonArray(children))
}

fun toJsonArray(links: List<ChapterRef>): JSONArray = JSONArray(links.map { it.toJson() })

/** Copies every entry of [map] into [json], overwriting keys it already has. */
fun JsonUtils.putAll(map: Map<String, Any?>, json: JSONObject) {
    for ((key, value) in map) json.put(key, value)
}

val Entry2.fragment: String? get() = uri.fragment

/** Dot segments resolved, scheme and host lower-cased, as lookups compare hrefs. */
fun Entry2.normalize(): Entry2 = Entry2(Uri.parse(URI(toString()).normalize().toString()).normalizeScheme())

fun Entry2.removeFragment(): Entry2 = Entry2(uri.buildUpon().fragment(null).build())

fun Entry2.removeQuery(): Entry2 = Entry2(uri.buildUpon().clearQuery().build())

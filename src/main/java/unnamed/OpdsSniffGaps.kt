package unnamed

// The content checks OpdsMediaTypeSniffer calls, handed on to the format and source it is given.

typealias DecodeReadFailure = DecodeReadError

typealias DecodeFormatFailure = DecodeFormatError

internal fun OpdsMediaTypeSniffer.hasCategory(format: ExportFormat, category: Category): Boolean = format.conformsTo(category)

internal suspend fun OpdsMediaTypeSniffer.isRunnable(source: ActionRunner): Boolean = source.isDeflatedEntry()

internal suspend fun OpdsMediaTypeSniffer.hasKeys(source: ActionRunner, vararg keys: String): ResultWrapper<Boolean> =
    source.containsJsonKeys(*keys)

internal fun OpdsMediaTypeSniffer.parseMediaType(string: String): MediaType2? = MediaType2.parse(string)

/** Decodes a Readium Web Publication manifest far enough for sniffing: metadata must be present; the links keep href, type, title and rel. */
internal fun OpdsMediaTypeSniffer.parseBytes(bytes: ByteArray): ResultWrapper<PublicationManifest> = try {
    val json = org.json.JSONObject(String(bytes, Charsets.UTF_8))
    json.getJSONObject("metadata")
    val array = json.optJSONArray("links") ?: org.json.JSONArray()
    val links = (0 until array.length()).mapNotNull { array.optJSONObject(it) }.mapNotNull { link ->
        val href = link.optString("href").ifEmpty { return@mapNotNull null }
        val rels = when (val rel = link.opt("rel")) {
            is String -> setOf(rel)
            is org.json.JSONArray -> (0 until rel.length()).map { rel.optString(it) }.toSet()
            else -> emptySet()
        }
        ChapterRef(
            Entry2(android.net.Uri.parse(href)), link.optString("type").ifEmpty { null }?.let { MediaType2.parse(it) },
            link.optString("title").ifEmpty { null }, rels, Properties(emptyMap()),
            null, null, null, null, emptyList(), emptyList(), emptyList(),
        )
    }
    SuccessResult(PublicationManifest(metadata = PublicationMetadata(), links = links))
} catch (e: org.json.JSONException) {
    FailureResult(DecodeFormatError(ThrowableWrapper(e)))
}

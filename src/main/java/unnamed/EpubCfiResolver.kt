/*
 * Converts between chapter-relative and book-wide EPUB CFI strings, and resolves CFIs to text
 * context by running a bundled JavaScript helper through a JS evaluator. Every script call goes
 * through evaluateScript, which first loads ph-cfi.js if window.PHCFI is not yet an object, then
 * decodes the JSON-encoded result. Spine item CFIs come from the EPUB's package document, which
 * the script parses. A chapter-relative CFI is joined to its spine CFI with "!", and
 * findSpineIndex reverses this by matching that prefix.
 */
package unnamed

import java.io.File
import java.util.zip.ZipFile
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import top.almedor.plothaven.feature.reader.EbookReaderActivity

@Suppress("UNCHECKED_CAST")
internal class EpubCfiResolver(
    reader: EbookReaderActivity,
    private val jsEvaluator: JsEvaluator,
    private val book: BookDocument,
    private val epubFile: File,
) {
    /**
     * Read in full when the object is constructed, so each later injection reuses this text
     * without reopening the asset.
     */
    private val scriptSource = reader.assets.open("ph-cfi.js").bufferedReader().use { it.readText() }

    /**
     * Stays null until loadSpine gets a non-empty list, so an empty or failed load is retried on
     * the next call.
     */
    private var spine: List<String>? = null

    private fun parseTextContext(json: JsonObject): TextContext = TextContext(
        before = json.getStringField("before").orEmpty(),
        highlight = json.getStringField("highlight").orEmpty(),
        after = json.getStringField("after").orEmpty(),
        cssSelector = json.getStringField("cssSelector"),
    )

    private suspend fun evaluateScript(script: String): String? {
        // The typeof result is itself JSON, so it is decoded before being compared with "object".
        if ((jsEvaluator.evaluate("typeof window.PHCFI") as String?).parseJsonString() != "object") {
            jsEvaluator.evaluate(scriptSource)
        }
        return (jsEvaluator.evaluate(script) as String?).parseJsonString()
    }

    private fun JsonObject.getStringField(name: String): String? =
        (this[name] as? JsonPrimitive)?.contentOrNull

    /**
     * Returns null for null input, unparsable text, JSON null or a non-primitive value; for
     * example, the text "\"abc\"" becomes abc.
     */
    private fun String?.parseJsonString(): String? {
        if (this == null) return null
        return runCatching { json.parseToJsonElement(this) }.getOrNull()
            .let { if (it is JsonNull) null else (it as? JsonPrimitive)?.contentOrNull }
    }

    /** Prefix a chapter-relative CFI with its spine position. */
    suspend fun toFullCfi(cfi: String, entry: Entry2): String? {
        // A chapter that is not in the book gives null rather than a guessed path.
        val index = indexOfSpineItem(entry).takeIf { it >= 0 } ?: return null
        // Example: spine CFI "epubcfi(/6/4)" and cfi "epubcfi(/4/2:5)" produce
        // "epubcfi(/6/4!/4/2:5)".
        val item = getSpineCfi(index).removePrefix("epubcfi(").removeSuffix(")")
        val rel = cfi.removePrefix("epubcfi(").removeSuffix(")")
        return "epubcfi($item!$rel)"
    }

    /** CFI of the current position within the given chapter, or `null` if the script reports none. */
    suspend fun getCurrentCfi(entry: Entry2): String? =
        evaluateScript("PHCFI.here()")?.let { toFullCfi(it, entry) }

    /** CFI of the spine item at [index], falling back to a computed `/6/` path. */
    suspend fun getSpineCfi(index: Int): String =
        loadSpine().getOrNull(index) ?: "epubcfi(/6/${(index + 1) * 2})"

    /** Spine item CFIs computed from the package document; cached once non-empty. */
    private suspend fun loadSpine(): List<String> {
        spine?.let { return it }
        // A missing or unreadable package document yields an empty list, which is not cached.
        val pkg = runCatching { readPackageDocument() }.getOrNull() ?: return emptyList()
        val idrefs = (evaluateScript("PHCFI.spine(${JsonPrimitive(pkg)})") as String?)
            ?.let { runCatching { json.parseToJsonElement(it).jsonArray.map { e -> e.jsonPrimitive.content } }.getOrNull() }
            ?: emptyList()
        if (idrefs.isNotEmpty()) spine = idrefs
        return idrefs
    }

    /**
     * Resolve [cfi] to a [TextContext] when it lies in [entry]'s chapter; `null` if it
     * belongs elsewhere or the resolved text is blank.
     */
    suspend fun resolveRange(cfi: String, entry: Entry2): TextContext? {
        // findSpineIndex may return null, which never equals an Int index, so unmatched CFIs
        // return null before the script runs.
        if (findSpineIndex(cfi) != indexOfSpineItem(entry)) return null
        return (evaluateScript("PHCFI.resolve(${JsonPrimitive(cfi)})") as String?)
            ?.let { runCatching { json.parseToJsonElement(it).jsonObject }.getOrNull() }
            ?.let { parseTextContext(it) }
            ?.takeIf { it.highlight.isNotBlank() || it.before.isNotBlank() || it.after.isNotBlank() }
    }

    /** The current text selection in the live document, as a [cfi, TextContext] pair. */
    suspend fun getCurrentSelection(entry: Entry2): Pair<String, TextContext>? {
        val result = (evaluateScript("PHCFI.selection()") as String?)
            ?.let { runCatching { json.parseToJsonElement(it).jsonObject }.getOrNull() } ?: return null
        // A missing "cfi" field or an unknown chapter both end in null.
        val fullCfi = toFullCfi(result.getStringField("cfi") ?: return null, entry) ?: return null
        return fullCfi to parseTextContext(result)
    }

    /**
     * Matches by equality or by equal key(); returns -1 when no chapter matches.
     */
    fun indexOfSpineItem(locate: Entry2): Int =
        book.content.chapters.indexOfFirst { it.locate() == locate || it.locate().key() == locate.key() }

    /** Match a CFI to a spine index — by full spine path first, then by top-level `/6/<n>` child index. */
    suspend fun findSpineIndex(cfi: String): Int? {
        val inner = cfi.removePrefix("epubcfi(").removeSuffix(")")
        // The "!" is appended so that spine path "/6/4" does not match a CFI starting "/6/40!".
        loadSpine().forEachIndexed { i, idref ->
            if (inner.startsWith(idref.removePrefix("epubcfi(").removeSuffix(")") + "!")) return i
        }
        // `/6/<n>` — even n: 2 = spine index 0, 4 = 1, …
        val even = Regex("^/6/(\\d+)").find(inner)?.groupValues?.get(1)?.toIntOrNull() ?: return null
        // For example, "/6/4/2" gives 4 / 2 - 1 = 1.
        return even / 2 - 1
    }

    /**
     * Finds the package document path in the first full-path attribute of META-INF/container.xml,
     * then returns its text; any missing entry gives null.
     */
    private fun readPackageDocument(): String? = ZipFile(epubFile).use { zip ->
        val container = zip.getEntry("META-INF/container.xml") ?: return null
        val opfPath = zip.getInputStream(container).bufferedReader().use { it.readText() }
            .let { Regex("full-path\\s*=\\s*\"([^\"]+)\"").find(it)?.groupValues?.get(1) } ?: return null
        val opf = zip.getEntry(opfPath) ?: return null
        zip.getInputStream(opf).bufferedReader().use { it.readText() }
    }

    companion object {
        fun makeSearchResult(resolver: EpubCfiResolver, loc: Entry2, ctx: TextContext): Annotation2? {
            // An unmatched loc gives index -1, so getOrNull returns null and no annotation is
            // made.
            val chapter = resolver.book.content.chapters.getOrNull(resolver.indexOfSpineItem(loc)) ?: return null
            return Annotation2(
                locate = loc,
                target = chapter.mediaType ?: MediaType2.DEFAULT,
                style = PageDescriptor(pages = ctx.cssSelector?.let { mapOf("cssSelector" to it) } ?: emptyMap()),
                metadata = Metadata(ctx.before, ctx.highlight, ctx.after),
            )
        }
    }
}

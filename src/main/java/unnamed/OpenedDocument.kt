/*
 * Opens an EPUB, PDF or comic archive by the profile passed to open and gathers the declared
 * metadata, the page list and a lambda that produces the cover. The EPUB and PDF paths do all
 * their reading inside use blocks, so those files are closed before open returns. EPUB cover bytes
 * are read up front and decoded later, while the PDF cover is rendered from a fresh load of the
 * file. renderCover takes that cover bitmap and fits it within a size without enlarging it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Size
import java.io.File
import java.util.zip.ZipFile
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.parser.Parser

/**
 * An opened book file with the metadata its package declares (EPUB OPF, PDF info dictionary) and
 * its cover. Stands in for the toolkit's publication.
 */
class OpenedDocument(val file: File, val content: Content, private val cover: () -> Bitmap?) {

    class Text(private val text: String) {
        fun value(): String = text
        override fun toString(): String = text
    }

    class Contributor(val name: Text, val position: Double? = null)

    class Metadata(
        val title: Text? = null,
        val subtitle: Text? = null,
        val authors: List<Contributor> = emptyList(),
        val description: String? = null,
        val publishers: List<Contributor> = emptyList(),
        val languages: List<String> = emptyList(),
        val published: String? = null,
        val subjects: List<Contributor> = emptyList(),
        val identifier: String? = null,
        val collections: Map<String, List<Contributor>> = emptyMap(),
        val numberOfPages: Int? = null,
    )

    /**
     * pages holds spine hrefs relative to the package document for EPUB, names "page1" to "pageN"
     * for PDF, and the listed entries for comics; conformsTo only compares profiles for equality.
     */
    class Content(val profile: DocumentProfile, val metadata: Metadata, val pages: List<String>) {
        fun conformsTo(other: DocumentProfile): Boolean = profile == other
    }

    /**
     * Runs the cover lambda on each call, so PDF covers are rendered again and EPUB bytes are
     * decoded again every time.
     */
    fun cover(): Bitmap? = cover.invoke()

    fun close() {}

    companion object {
        fun open(file: File, profile: DocumentProfile): OpenedDocument = when (profile) {
            DocumentProfile.EPUB -> openEpub(file)
            DocumentProfile.PDF -> openPdf(file)
            // numberOfPages is the count of listed pages; the cover is the first page's entry, or
            // null when the archive lists none.
            DocumentProfile.COMIC -> {
                val pages = ComicArchiveCache.listPages(file)
                OpenedDocument(file, Content(profile, Metadata(numberOfPages = pages.size), pages)) {
                    pages.firstOrNull()?.let { decode(ComicArchiveCache.readEntry(file, it)) }
                }
            }
        }

        /**
         * BitmapFactory returns null for bytes it can't decode, so a cover can be null even when
         * an image entry exists.
         */
        private fun decode(bytes: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        /**
         * Drops a namespace prefix so "dc:title" and "title" both match "title"; a name with no
         * colon comes back whole.
         */
        private fun local(e: Element) = e.tagName().substringAfter(':')

        /**
         * error() throws IllegalStateException when container.xml, its rootfile, the package
         * document or its metadata element is absent.
         */
        private fun openEpub(file: File): OpenedDocument = ZipFile(file).use { zip ->
            fun read(path: String): String? = zip.getEntry(path)?.let { e -> zip.getInputStream(e).use { it.readBytes().toString(Charsets.UTF_8) } }
            val container = Jsoup.parse(read("META-INF/container.xml") ?: error("no container"), "", Parser.xmlParser())
            // Only the first rootfile counts when the container lists several.
            val opfPath = container.getAllElements().firstOrNull { local(it) == "rootfile" }?.attr("full-path")
                ?: error("no package document")
            val opf = Jsoup.parse(read(opfPath) ?: error("no package document"), "", Parser.xmlParser())
            val base = opfPath.substringBeforeLast('/', "")
            val meta = opf.getAllElements().firstOrNull { local(it) == "metadata" } ?: error("no metadata")
            val dc = { name: String -> meta.children().filter { local(it) == name } }
            // Reads EPUB 2 style meta name/content pairs, first match only.
            fun metaValue(name: String) = meta.children().firstOrNull { local(it) == "meta" && it.attr("name") == name }?.attr("content")
            val titles = dc("title")
            // EPUB 3 marks the subtitle through a refining meta; otherwise only the first title counts.
            val subtitleId = meta.children().firstOrNull { local(it) == "meta" && it.attr("property") == "title-type" && it.text() == "subtitle" }
                ?.attr("refines")?.removePrefix("#")
            // When the only title is the subtitle, title is null.
            val title = titles.firstOrNull { subtitleId == null || it.id() != subtitleId }
            val subtitle = subtitleId?.let { id -> titles.firstOrNull { it.id() == id } }
            val identifiers = dc("identifier").map { it.text().trim() }
            // Takes the first identifier starting "urn:isbn:" or with 10 or 13 digits, a trailing
            // X counting as one: "0-8044-2957-X" has 9 digits plus X, 10 in all, so it is kept.
            val isbn = identifiers.firstOrNull { it.startsWith("urn:isbn:") || (it.filter(Char::isDigit).length + if (it.endsWith('X', ignoreCase = true)) 1 else 0) in setOf(10, 13) }
            // The calibre meta wins; otherwise the first EPUB 3 belongs-to-collection text is
            // used.
            val seriesName = metaValue("calibre:series")
                ?: meta.children().firstOrNull { local(it) == "meta" && it.attr("property") == "belongs-to-collection" }?.text()
            // Non-numeric positions become null, so "2.5" gives 2.5 and "two" gives no index.
            val seriesIndex = metaValue("calibre:series_index")?.toDoubleOrNull()
                ?: meta.children().firstOrNull { local(it) == "meta" && it.attr("property") == "group-position" }?.text()?.toDoubleOrNull()
            val items = opf.getAllElements().filter { local(it) == "item" }
            // Spine order is kept; itemrefs whose idref names no manifest item are dropped, and
            // hrefs are not joined to base.
            val spine = opf.getAllElements().filter { local(it) == "itemref" }.mapNotNull { ref ->
                items.firstOrNull { it.id() == ref.attr("idref") }?.attr("href")
            }
            // The EPUB 3 cover-image property is checked before the EPUB 2 meta naming the cover
            // item's id.
            val coverItem = items.firstOrNull { it.attr("properties").split(' ').contains("cover-image") }
                ?: metaValue("cover")?.let { id -> items.firstOrNull { it.id() == id } }
            val coverPath = coverItem?.attr("href")?.let { if (base.isEmpty()) it else "$base/$it" }
            val metadata = Metadata(
                title = title?.text()?.let(::Text),
                subtitle = subtitle?.text()?.let(::Text),
                authors = dc("creator").map { Contributor(Text(it.text().trim())) },
                description = dc("description").firstOrNull()?.text(),
                publishers = dc("publisher").map { Contributor(Text(it.text().trim())) },
                languages = dc("language").map { it.text().trim() },
                published = dc("date").firstOrNull()?.text()?.trim(),
                subjects = dc("subject").map { Contributor(Text(it.text().trim())) },
                identifier = isbn,
                collections = if (seriesName != null) mapOf("series" to listOf(Contributor(Text(seriesName), seriesIndex))) else emptyMap(),
            )
            // The bytes must be read here because the zip closes when use returns; a missing cover
            // or entry leaves null.
            val coverBytes = coverPath?.let { p -> zip.getEntry(p)?.let { e -> zip.getInputStream(e).use { it.readBytes() } } }
            OpenedDocument(file, Content(DocumentProfile.EPUB, metadata, spine)) { coverBytes?.let(::decode) }
        }

        private fun openPdf(file: File): OpenedDocument = Loader.loadPDF(file).use { pdf ->
            val info = pdf.documentInformation
            // Authors split on commas or semicolons, so "Ann Lee; Bo Park" gives two; keywords
            // split on commas only.
            val metadata = Metadata(
                title = info.title?.takeIf { it.isNotBlank() }?.let(::Text),
                authors = info.author?.split(',', ';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.map { Contributor(Text(it)) } ?: emptyList(),
                description = info.subject,
                published = info.creationDate?.toInstant()?.toString(),
                subjects = info.keywords?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.map { Contributor(Text(it)) } ?: emptyList(),
                numberOfPages = pdf.numberOfPages,
            )
            // The lambda reloads the file because the document loaded above is closed when use
            // returns.
            OpenedDocument(file, Content(DocumentProfile.PDF, metadata, List(pdf.numberOfPages) { "page${it + 1}" })) {
                Loader.loadPDF(file).use { doc ->
                    val image = PDFRenderer(doc).renderImage(0, 1f)
                    val pixels = IntArray(image.width * image.height)
                    // getRGB fills ARGB ints, the same layout createBitmap reads for ARGB_8888.
                    image.getRGB(0, 0, image.width, image.height, pixels, 0, image.width)
                    Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
                }
            }
        }
    }
}

/** The cover scaled down to fit within size, or null when the document has none. */
fun renderCover(document: OpenedDocument, size: Size): Bitmap? {
    val bitmap = document.cover() ?: return null
    // A 1200x1800 cover fitted into 300x300 takes min(0.25, 0.1667, 1) = 0.1667 and becomes
    // 200x300.
    val scale = minOf(size.width.toFloat() / bitmap.width, size.height.toFloat() / bitmap.height, 1f)
    // The cap of 1 means a cover that already fits is returned as is, never enlarged.
    if (scale >= 1f) return bitmap
    // coerceAtLeast(1) keeps both sides above zero: 4000x10 scaled by 0.025 would give a height of
    // 0.25, truncated to 0.
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
}

/** Text of the first <tag> element in a small XML document such as ComicInfo.xml, or null. */
fun xmlTagValue(xml: String, tag: String): String? =
    Regex("<$tag>([^<]*)</$tag>", RegexOption.IGNORE_CASE).find(xml)?.groupValues?.get(1)?.trim()?.takeIf { it.isNotEmpty() }
        ?.let { Parser.unescapeEntities(it, false) }

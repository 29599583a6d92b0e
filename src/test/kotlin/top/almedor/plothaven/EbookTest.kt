/*
 * Runs the ebook side of the reader under Robolectric. Tests write small EPUB and ZIP files with
 * java.util.zip, open them through zipOpen, and pass the containers to the format sniffers, the
 * EPUB parser and the page-turn input handler. Each result is unwrapped by casting to
 * SuccessResult or FailureResult, so an unexpected outcome shows up as a ClassCastException. The
 * local use extension closes each container after its checks. All helpers write into the one
 * TemporaryFolder, so a test that reuses a file name must delete the earlier file first. Reader
 * preference serialization is covered as well.
 */
package top.almedor.plothaven

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AdeptLicenseChecker
import unnamed.BookDocument
import unnamed.ChannelSliceInputStream
import unnamed.ComicDetector
import unnamed.ExtensionHint
import unnamed.FormatDetector
import unnamed.FormatHints
import unnamed.LcpFormatSniffer
import unnamed.PageDirection
import unnamed.ArchiveFormatError
import unnamed.ArchiveOpenError
import unnamed.ClosableHolder
import unnamed.DecodeException
import unnamed.ExportFormat
import unnamed.FailureResult
import unnamed.Group2
import unnamed.MediaType2
import unnamed.SeekableByteChannelAdapter
import unnamed.SubrangeByteChannel
import unnamed.resourceUri
import java.nio.ByteBuffer
import unnamed.StrategyInstance
import unnamed.Cache
import unnamed.ThemeSetting
import unnamed.TextAlignSetting
import unnamed.SuccessResult
import unnamed.zipOpen
import android.graphics.PointF
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.DirectionalNavigation
import unnamed.NavKeyEvent
import unnamed.NavKeyType
import unnamed.NavPointerEvent
import unnamed.NavigationOverflow
import unnamed.NavigationState
import unnamed.TurnDirection
import unnamed.ViewportSize
import unnamed.HtmlDocumentTypeDetector
import unnamed.ManifestProfiles
import unnamed.PublicationTypeSniffer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EbookTest {
    /**
     * Each test gets a fresh folder, which is removed afterwards. newFile throws if the name
     * already exists, which is why a test that rebuilds book.epub deletes it first.
     */
    @get:Rule val tmp = TemporaryFolder()

    /**
     * The format a plain EPUB is expected to keep: the ZIP trait, the EPUB media type and the epub
     * extension. Sniffers receive this value and return either it or a refined format.
     */
    private val epubFormat = ExportFormat(setOf(StrategyInstance.ZIP), MediaType2.parse("application/epub+zip")!!, "epub")

    /**
     * Writes a minimal EPUB: mimetype, a container.xml pointing at OEBPS/content.opf, a one-item
     * package and its single chapter. Extra entries are appended after these, which lets a test
     * add a license or an encryption.xml.
     */
    private fun epub(vararg extra: Pair<String, String>): File {
        // The name is fixed, so calling epub twice in one test needs the first file deleted in
        // between.
        val file = tmp.newFile("book.epub")
        ZipOutputStream(FileOutputStream(file)).use { zip ->
            val entries = listOf(
                "mimetype" to "application/epub+zip",
                "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""",
                "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0"><metadata/><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>""",
                "OEBPS/c1.xhtml" to "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>One</p></body></html>",
            ) + extra
            // Entries are written in list order, which puts mimetype first, as EPUB archives
            // require.
            for ((name, text) in entries) {
                zip.putNextEntry(ZipEntry(name))
                // toByteArray encodes as UTF-8, the encoding the XML declarations default to.
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return file
    }

    /**
     * Opens the file through zipOpen with a first argument of 0. It then lets the DRM checker
     * refine epubFormat from the container's entries. If either step fails, the cast throws and
     * the test fails.
     */
    private fun detect(file: File): ExportFormat = runBlocking {
        val container = (zipOpen(0, file) as SuccessResult<*>).value as ClosableHolder
        container.use { (AdeptLicenseChecker.sniffContainer(epubFormat, it) as SuccessResult<*>).value as ExportFormat }
    }

    /**
     * Runs block and closes the holder even when block throws, so a failed assertion still
     * releases the ZIP file. Because the function is inline, block can call suspend functions when
     * the enclosing code runs inside runBlocking.
     */
    private inline fun <T> ClosableHolder.use(block: (ClosableHolder) -> T): T = try { block(this) } finally { close() }

    @Test
    fun epubWithLcpLicenseIsDetectedAsProtected() {
        // A license.lcpl entry in META-INF is enough to mark the EPUB as LCP. Its JSON carries id,
        // issued, provider and encryption, the keys the LCP license test below needs before it
        // accepts a license.
        val format = detect(epub("META-INF/license.lcpl" to """{"id":"x","issued":"2024-01-01T00:00:00Z","provider":"p","encryption":{}}"""))
        assertTrue(format.conformsTo(Group2.LCP))
        // LCP detection must not also report Adobe protection.
        assertFalse(format.conformsTo(Group2.ADEPT))
    }

    @Test
    fun encryptionPointingAtLcpKeyIsLcpAndAdobeKeyInfoIsAdept() {
        // The KeyInfo in this encryption.xml retrieves its key from inside license.lcpl, and that
        // reference is what points detection at LCP.
        val lcp = """<encryption xmlns="urn:oasis:names:tc:opendocument:xmlns:container" xmlns:enc="http://www.w3.org/2001/04/xmlenc#" xmlns:ds="http://www.w3.org/2000/09/xmldsig#"><enc:EncryptedData><ds:KeyInfo><ds:RetrievalMethod URI="license.lcpl#/encryption/content_key"/></ds:KeyInfo></enc:EncryptedData></encryption>"""
        assertTrue(detect(epub("META-INF/encryption.xml" to lcp)).conformsTo(Group2.LCP))
        // Removes the first archive so the next epub call can create book.epub again.
        tmp.root.resolve("book.epub").delete()
        // Here KeyInfo holds an element in the Adobe adept namespace instead of a retrieval
        // method, which yields ADEPT rather than LCP.
        val adept = """<encryption xmlns="urn:oasis:names:tc:opendocument:xmlns:container" xmlns:enc="http://www.w3.org/2001/04/xmlenc#" xmlns:ds="http://www.w3.org/2000/09/xmldsig#"><enc:EncryptedData><ds:KeyInfo><resource xmlns="http://ns.adobe.com/adept">urn:uuid:1</resource></ds:KeyInfo></enc:EncryptedData></encryption>"""
        assertTrue(detect(epub("META-INF/encryption.xml" to adept)).conformsTo(Group2.ADEPT))
    }

    @Test
    fun plainEpubKeepsItsFormat() {
        // With no license or encryption entries the sniffer returns a format equal to the one it
        // was given.
        assertEquals(epubFormat, detect(epub()))
    }

    @Test
    fun malformedEncryptionFailsDetection() = runBlocking {
        // Unclosed XML in encryption.xml makes the sniff return a FailureResult holding a
        // DecodeException. It does not throw, and it does not fall back to the plain format.
        val container = (zipOpen(0, epub("META-INF/encryption.xml" to "<encryption><unclosed>")) as SuccessResult<*>).value as ClosableHolder
        val result = container.use { AdeptLicenseChecker.sniffContainer(epubFormat, it) }
        assertTrue((result as FailureResult).error is DecodeException)
    }

    @Test
    fun fileThatIsNoZipIsRejectedByFormat() = runBlocking {
        // The content only needs to not be a ZIP archive.
        val file = tmp.newFile("book.pdf").apply { writeText("%PDF-1.4 not a zip") }
        // The two first-argument values report a non-ZIP differently. With 0 the error is an
        // ArchiveOpenError. With 1 it is the shared ArchiveFormatError instance, which is checked
        // by identity.
        assertTrue((zipOpen(0, file) as FailureResult).error is ArchiveOpenError)
        assertSame(ArchiveFormatError.instance, (zipOpen(1, file) as FailureResult).error)
    }

    @Test
    fun subrangeChannelReadsAnEntryAroundItsOffset() = runBlocking {
        val container = (zipOpen(0, epub()) as SuccessResult<*>).value as ClosableHolder
        container.use {
            val text = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>One</p></body></html>"
            // Wraps the chapter entry of the archive from epub() in a channel adapter, then in a
            // subrange channel. The second argument, 40, is the offset the comment below refers
            // to.
            val channel = SubrangeByteChannel(SeekableByteChannelAdapter(it.get("OEBPS/c1.xhtml".resourceUri())!!), 40)
            // size reports the full entry length, not the length minus the offset.
            assertEquals(text.length.toLong(), channel.size())
            // Seeks, reads up to n bytes and decodes only the filled part, because
            // buffer.position() is the count actually read.
            fun read(at: Long, n: Int): String {
                channel.position(at)
                val buffer = ByteBuffer.allocate(n)
                channel.read(buffer)
                return String(buffer.array(), 0, buffer.position())
            }
            // From the offset on the tail is buffered; before it the entry is read directly.
            assertEquals(text.substring(50, 58), read(50, 8))
            // Reading 8 bytes at 50 leaves the position at 58, so a read advances the position by
            // the bytes returned.
            assertEquals(58L, channel.position())
            // Seeking back to 0, before offset 40, still returns the right bytes.
            assertEquals(text.substring(0, 6), read(0, 6))
            // Asking for 16 bytes with only 4 left returns just the 4-byte tail. The String stops
            // at buffer.position(), so no zero padding appears.
            assertEquals(text.substring(text.length - 4), read(text.length - 4L, 16))
            channel.position(text.length.toLong())
            // Reading at the end returns -1, as the channel contract requires.
            assertEquals(-1, channel.read(ByteBuffer.allocate(4)))
            // A slice stream reads only its own range of the shared channel.
            assertEquals(text.substring(30, 52), String(ChannelSliceInputStream(30, 22, channel).readBytes()))
        }
    }

    /**
     * Writes the entry map into a new temp file in the map's iteration order. Callers pass
     * linkedMapOf, so entries appear in the order they are written in the test.
     */
    private fun zip(name: String, entries: Map<String, String>): File = tmp.newFile(name).also { file ->
        ZipOutputStream(FileOutputStream(file)).use { zip ->
            for ((entry, text) in entries) {
                zip.putNextEntry(ZipEntry(entry))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
    }

    /**
     * Parses the ZIP as an EPUB and returns the raw result, so tests can check both SuccessResult
     * and FailureResult. The tests that succeed call book.close() at the end.
     */
    private fun open(file: File) = runBlocking {
        BookDocument.openEpub((zipOpen(0, file) as SuccessResult<*>).value as ClosableHolder)
    }

    /**
     * A shared container.xml that names OEBPS/content.opf, the path of every package document in
     * these tests.
     */
    private val container = """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>"""

    @Test
    fun epubIsParsedIntoReadingOrderMetadataAndToc() = runBlocking {
        // The package has two identifiers, and unique-identifier selects uid. It has two titles,
        // where refines marks t as main and gives it a file-as. Its spine has three items, one
        // with linear="no", and a right-to-left progression. One href contains an escaped space.
        val opf = """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="uid">
            <metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="isbn">urn:isbn:9780000000002</dc:identifier><dc:identifier id="uid">urn:uuid:42</dc:identifier>
            <dc:title id="sub">A Subtitle</dc:title><dc:title id="t">The Book</dc:title><meta refines="#t" property="title-type">main</meta><meta refines="#t" property="file-as">Book, The</meta>
            <dc:creator>Ann Author</dc:creator><dc:language>en</dc:language></metadata>
            <manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/><item id="c1" href="text/c1.xhtml" media-type="application/xhtml+xml"/>
            <item id="c2" href="text/c%202.xhtml" media-type="application/xhtml+xml"/><item id="notes" href="text/notes.xhtml" media-type="application/xhtml+xml"/></manifest>
            <spine page-progression-direction="rtl"><itemref idref="c1"/><itemref idref="notes" linear="no"/><itemref idref="c2"/></spine></package>"""
        // An EPUB 3 nav document. The landmarks nav must not feed the TOC. The toc nav's second
        // entry is a span heading with no link and one nested link.
        val nav = """<?xml version="1.0"?><html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><body>
            <nav epub:type="landmarks"><ol><li><a href="text/c1.xhtml">Start</a></li></ol></nav>
            <nav epub:type="toc"><ol><li><a href="text/c1.xhtml">One</a></li><li><span>Part</span><ol><li><a href="text/c%202.xhtml#s1">Two</a></li></ol></li></ol></nav></body></html>"""
        val book = open(zip("nav.epub", linkedMapOf(
            "mimetype" to "application/epub+zip", "META-INF/container.xml" to container, "OEBPS/content.opf" to opf, "OEBPS/nav.xhtml" to nav,
            "OEBPS/text/c1.xhtml" to "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>One</p></body></html>",
            "OEBPS/text/c 2.xhtml" to "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p id=\"s1\">Two has the word lantern</p></body></html>",
        ))).let { (it as SuccessResult<*>).value as BookDocument }
        // linear="no" drops notes from linearItems. Hrefs are resolved against OEBPS/ and
        // percent-decoded, so c%202 becomes "c 2".
        assertEquals(listOf("OEBPS/text/c1.xhtml", "OEBPS/text/c 2.xhtml"), book.linearItems.map { it.href.toString() })
        // The spine itself still lists all three itemrefs, including the non-linear one.
        assertEquals(3, book.metadata.spine.itemrefs.size)
        assertEquals(PageDirection.RTL, book.metadata.spine.direction)
        // The title marked main wins over the subtitle that comes first in the metadata.
        assertEquals("The Book", book.metadata.title)
        assertEquals("Book, The", book.metadata.titles.single { it.type == "main" }.fileAs?.string)
        // The identifier follows unique-identifier rather than taking the first dc:identifier.
        assertEquals("urn:uuid:42", book.metadata.identifier)
        assertEquals(listOf("Ann Author"), book.metadata.creators)
        val toc = book.metadata.toc
        // Only the toc nav counts, so the landmarks entry Start does not appear.
        assertEquals(listOf("One", "Part"), toc.map { it.title })
        assertEquals("OEBPS/text/c 2.xhtml#s1", toc[1].children.single().href.toString())
        // A heading without a link points at its first child.
        assertEquals(toc[1].children.single().href, toc[1].href)
        // read accepts the TOC href with its fragment and returns the bytes of the second chapter.
        assertTrue(String(book.read(toc[1].href.toString())!!).contains("lantern"))
        book.close()
    }

    @Test
    fun epub2TocComesFromTheNcxTheSpineNames() = runBlocking {
        // An EPUB 2 package. The spine's toc attribute names the NCX manifest item, and there is
        // no page-progression-direction.
        val opf = """<package xmlns="http://www.idpf.org/2007/opf" version="2.0"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>Old</dc:title></metadata>
            <manifest><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/><item id="c1" href="c1.html" media-type="application/xhtml+xml"/></manifest>
            <spine toc="ncx"><itemref idref="c1"/></spine></package>"""
        // Nested navPoints become TOC children, and each content src is resolved against OEBPS/
        // the same way manifest hrefs are.
        val ncx = """<ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><navMap><navPoint id="p1"><navLabel><text>Chapter 1</text></navLabel><content src="c1.html#top"/>
            <navPoint id="p2"><navLabel><text>Section</text></navLabel><content src="c1.html#s"/></navPoint></navPoint></navMap></ncx>"""
        // This archive has no mimetype entry and still parses.
        val book = (open(zip("ncx.epub", linkedMapOf("META-INF/container.xml" to container, "OEBPS/content.opf" to opf, "OEBPS/toc.ncx" to ncx,
            "OEBPS/c1.html" to "<html/>"))) as SuccessResult<*>).value as BookDocument
        // An absent progression direction stays null instead of taking a default.
        assertNull(book.metadata.spine.direction)
        assertEquals("Old", book.metadata.title)
        assertEquals("Chapter 1", book.metadata.toc.single().title)
        assertEquals("OEBPS/c1.html#s", book.metadata.toc.single().children.single().href.toString())
        book.close()
    }

    @Test
    fun epubWithoutPackageDocumentFailsToParse() {
        // container.xml names a package document that the archive does not contain.
        val missing = open(zip("none.epub", linkedMapOf("META-INF/container.xml" to container)))
        assertTrue((missing as FailureResult).error is DecodeException)
        // A package document with unclosed XML is also reported as a DecodeException.
        val broken = open(zip("broken.epub", linkedMapOf("META-INF/container.xml" to container, "OEBPS/content.opf" to "<package><spine>")))
        assertTrue((broken as FailureResult).error is DecodeException)
    }

    @Test
    fun lcpLicenseIsKnownByItsHintsOrItsMandatoryKeys() = runBlocking {
        // Extension hints match regardless of case.
        assertSame(LcpFormatSniffer.LCP_FORMAT, LcpFormatSniffer.detect(FormatHints(fileExtensions = listOf(ExtensionHint("LCPL")))))
        assertSame(LcpFormatSniffer.LCP_FORMAT, LcpFormatSniffer.detect(FormatHints(mediaTypes = listOf(MediaType2.parse("application/vnd.readium.lcp.license.v1.0+json")!!))))
        // A plain json extension is not enough to claim LCP.
        assertNull(LcpFormatSniffer.detect(FormatHints(fileExtensions = listOf(ExtensionHint("json")))))
        val json = MediaType2.parse("application/json")!!
        // A generic JSON format that the content sniffer may refine.
        val plain = ExportFormat(setOf(Group2.json), json, "json")
        // full.json has id, issued, provider and encryption. partial.json lacks encryption.
        val container = (zipOpen(0, zip("lic.zip", linkedMapOf(
            "full.json" to """{"id":"1","issued":"2024-01-01","provider":"p","encryption":{"profile":"x"}}""",
            "partial.json" to """{"id":"1","issued":"2024-01-01","provider":"p"}""",
        ))) as SuccessResult<*>).value as ClosableHolder
        container.use {
            // With all four keys present, the result is the shared LCP format instance.
            assertSame(LcpFormatSniffer.LCP_FORMAT, (LcpFormatSniffer.sniffContent(plain, it.get("full.json".resourceUri())!!) as SuccessResult<*>).value)
            // With one key missing, the input format comes back as the same instance.
            assertSame(plain, (LcpFormatSniffer.sniffContent(plain, it.get("partial.json".resourceUri())!!) as SuccessResult<*>).value)
        }
    }

    @Test
    fun zipOfImagesIsAComicBook() = runBlocking {
        // The ZIP detector recognises the zip extension from hints alone.
        val zipFormat = FormatDetector.ZIP.detect(FormatHints(fileExtensions = listOf(ExtensionHint("zip"))))!!
        assertTrue(zipFormat.conformsTo(StrategyInstance.ZIP))
        // Two images plus a dot-file and Thumbs.db. The last two are ignored, so the archive
        // counts as images only.
        val comic = (zipOpen(0, zip("comic.zip", linkedMapOf("p1.png" to "x", "p2.jpg" to "x", ".hidden" to "x", "Thumbs.db" to "x"))) as SuccessResult<*>).value as ClosableHolder
        val format = comic.use { (ComicDetector.sniffContainer(zipFormat, it) as SuccessResult<*>).value as ExportFormat }
        assertTrue(format.conformsTo(Group2.IMAGE))
        // The refined format carries the CBZ media type.
        assertEquals(MediaType2.CBZ, format.mediaType)
        val mixed = (zipOpen(0, zip("mixed.zip", linkedMapOf("p1.png" to "x", "text.txt" to "x"))) as SuccessResult<*>).value as ClosableHolder
        // A single non-image entry keeps the plain ZIP format, returned as the same instance.
        assertSame(zipFormat, mixed.use { (ComicDetector.sniffContainer(zipFormat, it) as SuccessResult<*>).value })
    }

    @Test
    fun readerPreferencesKeepSetValuesAndLeaveTheRestUnset() {
        // The default Json instance does not encode defaults, so settings left at their defaults
        // are omitted from the output.
        val json = kotlinx.serialization.json.Json
        val prefs = Cache(fontSize = 1.5, theme = ThemeSetting.SEPIA, textAlign = TextAlignSetting.JUSTIFY, scroll = true)
        val text = json.encodeToString(Cache.serializer(), prefs)
        // Enum settings appear under lowercase serial names.
        assertTrue(text, "\"theme\":\"sepia\"" in text && "\"textAlign\":\"justify\"" in text)
        assertFalse(text, "fontFamily" in text)
        val back = json.decodeFromString(Cache.serializer(), text)
        assertEquals(1.5, back.fontSize!!, 0.0)
        assertEquals(ThemeSetting.SEPIA, back.theme)
        assertEquals(true, back.scroll)
        assertNull(back.fontFamily)
        // An empty object decodes with theme left null.
        assertNull(json.decodeFromString(Cache.serializer(), "{}").theme)
    }

    @Test
    fun webPublicationTypeComesFromItsHintsThenItsManifestProfileAndLcp() = runBlocking {
        val s = PublicationTypeSniffer
        // Hints alone decide the type when they match, and the extension's case is ignored.
        assertSame(s.audiobookType, s.detect(FormatHints(fileExtensions = listOf(ExtensionHint("AUDIOBOOK")))))
        assertSame(s.divinaType, s.detect(FormatHints(mediaTypes = listOf(MediaType2.parse("application/divina+zip")!!))))
        // epub hints are not claimed by this sniffer.
        assertNull(s.detect(FormatHints(fileExtensions = listOf(ExtensionHint("epub")))))
        // Builds a manifest whose metadata.conformsTo names the profile and whose single
        // reading-order item carries the given properties.
        fun manifest(profile: String, props: String = "{}") = """{"metadata":{"conformsTo":"$profile"},"readingOrder":[{"href":"p1.jpg","properties":$props}]}"""
        // Zips the entries, sniffs the container starting from webpubType, closes the archive and
        // returns the format found.
        suspend fun sniff(name: String, vararg entries: Pair<String, String>) =
            ((zipOpen(0, zip(name, linkedMapOf(*entries))) as SuccessResult<*>).value as ClosableHolder).use { (s.sniffContainer(s.webpubType, it) as SuccessResult<*>).value }
        // The audiobook profile refines the web publication to the audiobook type.
        assertSame(s.audiobookType, sniff("a.zip", "manifest.json" to manifest(ManifestProfiles.AUDIOBOOK)))
        // A bundled license or an LCP-encrypted resource makes the publication protected.
        assertSame(s.lcpaType, sniff("b.zip", "manifest.json" to manifest(ManifestProfiles.AUDIOBOOK), "license.lcpl" to "{}"))
        // A resource encrypted with the LCP scheme marks protection even without a license file.
        // The divina profile sets the media type.
        val divina = sniff("c.zip", "manifest.json" to manifest(ManifestProfiles.DIVINA, """{"encrypted":{"algorithm":"a","scheme":"http://readium.org/2014/01/lcp"}}""")) as ExportFormat
        assertTrue(divina.conformsTo(Group2.LCP) && divina.mediaType == MediaType2.DIVINA)
        // A profile the sniffer does not map leaves webpubType unchanged.
        assertSame(s.webpubType, sniff("d.zip", "manifest.json" to manifest(ManifestProfiles.PDF)))
        // A manifest that cannot be parsed yields webpubType even though a license is present.
        assertSame(s.webpubType, sniff("e.zip", "manifest.json" to "{not json", "license.lcpl" to "{}"))
    }

    @Test
    fun htmlAndXhtmlAreKnownByExtensionOrMediaType() {
        val d = HtmlDocumentTypeDetector
        // The extension HTM matches html regardless of case.
        assertSame(d.htmlType, d.detect(FormatHints(fileExtensions = listOf(ExtensionHint("HTM")))))
        assertSame(d.xhtmlType, d.detect(FormatHints(fileExtensions = listOf(ExtensionHint("xhtml")))))
        assertSame(d.xhtmlType, d.detect(FormatHints(mediaTypes = listOf(MediaType2.parse("application/xhtml+xml")!!))))
        // A generic xml extension is not taken as XHTML.
        assertNull(d.detect(FormatHints(fileExtensions = listOf(ExtensionHint("xml")))))
    }

    @Test
    fun keysAndEdgeTapsTurnPagesAlongTheReadingProgression() {
        // Records each page turn the navigation object is asked for, in order.
        val turns = mutableListOf<String>()
        // Shared state returned by e(). The test replaces its value to switch the progression
        // direction, and to set the flag the later comment calls scrolling.
        val overflow = MutableStateFlow(NavigationOverflow(TurnDirection.Forward, false))
        // In this implementation c reports a 1000 by 1600 viewport, d records "prev" and f records
        // "next".
        val nav = object : NavigationState {
            override fun c() = ViewportSize(1000, 1600)
            override fun d(animated: Boolean) = turns.add("prev")
            override fun e(): StateFlow<NavigationOverflow> = overflow
            override fun f(animated: Boolean) = turns.add("next")
        }
        val input = DirectionalNavigation(nav, false)
        // Sends a key-down event with the key name and modifier names, and returns whether the
        // input handled it.
        fun key(name: String, vararg mods: String) = input.onKey(NavKeyEvent(NavKeyType.Down, name, mods.toSet()))
        // Taps at the given x, halfway down the 1600-high viewport.
        fun tap(x: Float) = input.onPointer(NavPointerEvent(PointF(x, 800f)))
        // With Forward progression, ArrowRight, a tap at 950 near the right edge, and Space each
        // go forward. A tap at 50 near the left edge goes back. Because && stops at the first
        // false, every event must report handled for the turns list to hold all four.
        assertTrue(key("ArrowRight") && tap(950f) && key("Space") && tap(50f))
        // A centre tap, a shifted arrow and a key-up are all unhandled and add nothing to turns.
        // The || would stop early if any of them were handled.
        assertFalse(tap(500f) || key("ArrowRight", "Shift") || input.onKey(NavKeyEvent(NavKeyType.Up, "ArrowRight", emptySet())))
        assertEquals(listOf("next", "next", "next", "prev"), turns)
        // Right to left: the left key and the left edge go on to the next page.
        overflow.value = NavigationOverflow(TurnDirection.Backward, false)
        turns.clear()
        // With Backward progression, ArrowLeft and the left-edge tap move forward, and ArrowRight
        // moves back.
        assertTrue(key("ArrowLeft") && tap(50f) && key("ArrowRight"))
        assertEquals(listOf("next", "next", "prev"), turns)
        // A scrolling reader ignores taps.
        overflow.value = NavigationOverflow(TurnDirection.Backward, true)
        // With the scrolling flag set, even an edge tap is not handled.
        assertFalse(tap(50f))
    }
}

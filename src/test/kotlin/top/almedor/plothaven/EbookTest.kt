package top.almedor.plothaven

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AdeptLicenseChecker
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
import unnamed.SuccessResult
import unnamed.zipOpen

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EbookTest {
    @get:Rule val tmp = TemporaryFolder()

    private val epubFormat = ExportFormat(setOf(StrategyInstance.ZIP), MediaType2.parse("application/epub+zip")!!, "epub")

    private fun epub(vararg extra: Pair<String, String>): File {
        val file = tmp.newFile("book.epub")
        ZipOutputStream(FileOutputStream(file)).use { zip ->
            val entries = listOf(
                "mimetype" to "application/epub+zip",
                "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""",
                "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0"><metadata/><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>""",
                "OEBPS/c1.xhtml" to "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>One</p></body></html>",
            ) + extra
            for ((name, text) in entries) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return file
    }

    private fun detect(file: File): ExportFormat = runBlocking {
        val container = (zipOpen(0, file) as SuccessResult<*>).value as ClosableHolder
        container.use { (AdeptLicenseChecker.sniffContainer(epubFormat, it) as SuccessResult<*>).value as ExportFormat }
    }

    private inline fun <T> ClosableHolder.use(block: (ClosableHolder) -> T): T = try { block(this) } finally { close() }

    @Test
    fun epubWithLcpLicenseIsDetectedAsProtected() {
        val format = detect(epub("META-INF/license.lcpl" to """{"id":"x","issued":"2024-01-01T00:00:00Z","provider":"p","encryption":{}}"""))
        assertTrue(format.conformsTo(Group2.LCP))
        assertFalse(format.conformsTo(Group2.ADEPT))
    }

    @Test
    fun encryptionPointingAtLcpKeyIsLcpAndAdobeKeyInfoIsAdept() {
        val lcp = """<encryption xmlns="urn:oasis:names:tc:opendocument:xmlns:container" xmlns:enc="http://www.w3.org/2001/04/xmlenc#" xmlns:ds="http://www.w3.org/2000/09/xmldsig#"><enc:EncryptedData><ds:KeyInfo><ds:RetrievalMethod URI="license.lcpl#/encryption/content_key"/></ds:KeyInfo></enc:EncryptedData></encryption>"""
        assertTrue(detect(epub("META-INF/encryption.xml" to lcp)).conformsTo(Group2.LCP))
        tmp.root.resolve("book.epub").delete()
        val adept = """<encryption xmlns="urn:oasis:names:tc:opendocument:xmlns:container" xmlns:enc="http://www.w3.org/2001/04/xmlenc#" xmlns:ds="http://www.w3.org/2000/09/xmldsig#"><enc:EncryptedData><ds:KeyInfo><resource xmlns="http://ns.adobe.com/adept">urn:uuid:1</resource></ds:KeyInfo></enc:EncryptedData></encryption>"""
        assertTrue(detect(epub("META-INF/encryption.xml" to adept)).conformsTo(Group2.ADEPT))
    }

    @Test
    fun plainEpubKeepsItsFormat() {
        assertEquals(epubFormat, detect(epub()))
    }

    @Test
    fun malformedEncryptionFailsDetection() = runBlocking {
        val container = (zipOpen(0, epub("META-INF/encryption.xml" to "<encryption><unclosed>")) as SuccessResult<*>).value as ClosableHolder
        val result = container.use { AdeptLicenseChecker.sniffContainer(epubFormat, it) }
        assertTrue((result as FailureResult).error is DecodeException)
    }

    @Test
    fun fileThatIsNoZipIsRejectedByFormat() = runBlocking {
        val file = tmp.newFile("book.pdf").apply { writeText("%PDF-1.4 not a zip") }
        assertTrue((zipOpen(0, file) as FailureResult).error is ArchiveOpenError)
        assertSame(ArchiveFormatError.instance, (zipOpen(1, file) as FailureResult).error)
    }

    @Test
    fun subrangeChannelReadsAnEntryAroundItsOffset() = runBlocking {
        val container = (zipOpen(0, epub()) as SuccessResult<*>).value as ClosableHolder
        container.use {
            val text = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><p>One</p></body></html>"
            val channel = SubrangeByteChannel(SeekableByteChannelAdapter(it.get("OEBPS/c1.xhtml".resourceUri())!!), 40)
            assertEquals(text.length.toLong(), channel.size())
            fun read(at: Long, n: Int): String {
                channel.position(at)
                val buffer = ByteBuffer.allocate(n)
                channel.read(buffer)
                return String(buffer.array(), 0, buffer.position())
            }
            // From the offset on the tail is buffered; before it the entry is read directly.
            assertEquals(text.substring(50, 58), read(50, 8))
            assertEquals(58L, channel.position())
            assertEquals(text.substring(0, 6), read(0, 6))
            assertEquals(text.substring(text.length - 4), read(text.length - 4L, 16))
            channel.position(text.length.toLong())
            assertEquals(-1, channel.read(ByteBuffer.allocate(4)))
        }
    }
}

package unnamed

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.util.zip.ZipException
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Finds what a book file is from its content (its name only for a zip that can't be read) and
 * opens it for reading metadata.
 * Stands in for the toolkit's asset retriever; the sniffing follows its order: PDF signature,
 * then zip packages (EPUB by its mimetype entry or container, comics by their images), then the
 * RAR and 7z signatures of other comic archives.
 */
class ArtworkProvider(val contentResolver: ContentResolver) {

    class Asset(val file: File, val profile: DocumentProfile)

    suspend fun retrieveAsset(url: String): Outcome<Asset> = withContext(Dispatchers.IO) {
        runCatching {
            val file = File(Uri.parse(url).path ?: url)
            sniff(file)?.let { Asset(file, it) }
        }.fold(
            { if (it != null) Outcome.Success(it) else Outcome.Failure(IllegalArgumentException("unsupported")) },
            { Outcome.Failure(it) },
        )
    }

    suspend fun open(asset: Asset): Outcome<OpenedDocument> = withContext(Dispatchers.IO) {
        runCatching { OpenedDocument.open(asset.file, asset.profile) }.fold({ Outcome.Success(it) }, { Outcome.Failure(it) })
    }

    companion object {
        @JvmStatic
        fun sniff(file: File): DocumentProfile? {
            val head = ByteArray(8)
            val read = file.inputStream().use { it.read(head) }
            if (read < 4) return null
            val ascii = String(head, 0, read, Charsets.ISO_8859_1)
            return when {
                ascii.startsWith("%PDF-") -> DocumentProfile.PDF
                ascii.startsWith("PK") -> try { ZipFile(file) } catch (e: ZipException) { return damagedPackage(file) }.use { zip ->
                    val mimetype = zip.getEntry("mimetype")?.let { e -> zip.getInputStream(e).use { it.readBytes() } }
                        ?.toString(Charsets.US_ASCII)?.trim()
                    when {
                        mimetype == "application/epub+zip" || zip.getEntry("META-INF/container.xml") != null -> DocumentProfile.EPUB
                        zip.entries().asSequence().any { !it.isDirectory && ComicArchiveCache.keep(it.name) } -> DocumentProfile.COMIC
                        else -> null
                    }
                }
                ascii.startsWith("Rar!") || ascii.startsWith("7z\u00bc\u00af") -> DocumentProfile.COMIC
                else -> null
            }
        }

        /** A zip that can't be read keeps the type its name gives (the retriever's extension hint), so opening it reports the damage. */
        private fun damagedPackage(file: File): DocumentProfile? = when (file.extension.lowercase()) {
            "epub" -> DocumentProfile.EPUB
            "cbz" -> DocumentProfile.COMIC
            else -> null
        }
    }
}

fun toFileUrl(file: File): String = Uri.fromFile(file).toString()

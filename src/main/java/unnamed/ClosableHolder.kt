/*
 * Exposes a ZIP file's non-directory entries as resources addressed by URL, with the entry set
 * built once at construction. get looks an entry up by the URL's string form and wraps it in a
 * reader. That reader reopens the entry by name on each length or read call, reading it whole.
 * close closes the ZIP for all of them.
 */
package unnamed

import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The entries of an open ZIP file (an EPUB, a CBZ...), each read as a resource; closing it closes
 * the file.
 */
class ClosableHolder(val resource: ZipFile, val file: File) : ChapterSource2 {
    override val entries: Set<ResourceUrls> =
        resource.entries().asSequence().filterNot { it.isDirectory }.map { it.name.resourceUri() }.toSet()

    override fun get(url: ResourceUrls): StepProvider? =
        resource.getEntry(url.toString())?.takeUnless { it.isDirectory }?.let { Entry(it.name) }

    override fun close() {
        resource.close()
    }

    private inner class Entry(val name: String) : StepProvider {
        override suspend fun step(): Any? = null

        override fun source(): ResourceUrls? = null

        override suspend fun length(): ResultWrapper<*> = SuccessResult(resource.getEntry(name).size)

        override suspend fun read(range: LongRange?): ResultWrapper<*> = withContext(Dispatchers.IO) {
            try {
                val bytes = resource.getInputStream(resource.getEntry(name)).use { it.readBytes() }
                // A range is inclusive, so last + 1 is its end: range 2..5 on 10 bytes gives bytes
                // 2 to 5, and both ends are clamped to the array.
                SuccessResult(if (range == null) bytes else bytes.copyOfRange(range.first.toInt().coerceIn(0, bytes.size), (range.last + 1).toInt().coerceIn(0, bytes.size)))
            } catch (e: OutOfMemoryError) {
                FailureResult(ResourceTooLargeException(e))
            } catch (e: Exception) {
                FailureResult(ExceptionWrapper(e))
            }
        }
    }
}

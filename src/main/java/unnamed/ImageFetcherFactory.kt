/*
 * Serves two image model types to Coil from files on disk. create takes the key from a SourceImage
 * or StoredImage and defers the lookup. fetch asks ImageFiles for the file only when Coil runs the
 * fetcher.
 */
package unnamed

import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import java.io.File
import java.io.FileNotFoundException
import okio.Path.Companion.toOkioPath

/** Where [ImageFetcherFactory] finds the file behind an image key. */
fun interface ImageFiles {
    fun imageFile(key: String): File?
}

/** Fetches [SourceImage] and [StoredImage] models from the files their source holds. */
class ImageFetcherFactory(private val source: ImageFiles) : Fetcher.Factory<Any> {

    override fun create(data: Any, options: Options, imageLoader: ImageLoader): Fetcher? {
        // Any other data gives null, so Coil moves on to its other fetchers.
        val key = when (data) {
            is SourceImage -> data.key
            is StoredImage -> data.key
            else -> return null
        }
        return Fetcher { fetch(key, options) }
    }

    private fun fetch(key: String, options: Options): FetchResult {
        val file = source.imageFile(key)
        // A missing key, or a path that is not a regular file such as a directory, fails the load
        // with FileNotFoundException.
        if (file == null || !file.isFile) throw FileNotFoundException("No image for $key")
        // No MIME type is given, so decoding works from the bytes alone, and the result is marked
        // as read from disk.
        return SourceFetchResult(ImageSource(file.toOkioPath(), options.fileSystem), null, DataSource.DISK)
    }
}

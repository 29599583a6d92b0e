package unnamed

import android.graphics.Bitmap
import coil3.Image
import coil3.asImage
import coil3.decode.DataSource
import coil3.fetch.FetchResult
import coil3.fetch.Fetcher
import coil3.fetch.ImageFetchResult

// Names the shrunk image loader gives to Coil 3's fetcher types.
typealias FetcherFactory = Fetcher.Factory<Any>

typealias PreparedImage = Image

/** An image already in memory: kind 0 a bitmap, 1 a Coil image; nothing is decoded. */
class InMemoryImageFetcher(private val data: Any, private val kind: Int) : Fetcher {
    override suspend fun fetch(): FetchResult {
        val image = if (kind == 0) (data as Bitmap).asImage() else data as Image
        return ImageFetchResult(image, false, DataSource.MEMORY)
    }
}

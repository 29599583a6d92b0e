/*
 * Picks a fetcher for image data by the kind byte given at construction, so one class can serve
 * many data types. create casts data to the type that kind expects and passes a trailing mode
 * number to the shared fetchers. Uri kinds also check the scheme, and for asset files the first
 * path segment.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.nio.ByteBuffer
import coil3.Uri
import coil3.fetch.Fetcher
import coil3.pathSegments
import coil3.request.Options
import unnamed.InMemoryImageFetcher as DirectFetcher

// One factory class for several data types; [type] selects which data an instance accepts and
// which fetcher it creates. Uri-based kinds return null when the uri doesn't match.
class ByKindFetcherFactory(
    private val type: Byte,
) : FetcherFactory {
    /**
     * Any kind outside 0 to 9 falls to the android.resource branch. Data of the wrong type for the
     * kind throws ClassCastException from the cast.
     */
    override fun create(
        data: Any,
        options: Options,
        imageLoader: ImageLoader,
    ): Fetcher? = when (type.toInt()) {
        0 -> {
            val uri = data as Uri
            if (uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset") {
                AssetOrResourceFetcher(uri, options, 0)
            } else {
                null
            }
        }

        1 -> DirectFetcher(data as Bitmap, 0)
        2 -> BufferFetcher(data as ByteArray, options, 0)
        3 -> BufferFetcher(data as ByteBuffer, options, 1)
        4 -> DirectFetcher(data as PreparedImage, 1)

        5 -> {
            val uri = data as Uri
            if (uri.scheme == "content") ContentUriFetcher(uri, options) else null
        }

        6 -> {
            val uri = data as Uri
            if (uri.scheme == "data") DataUriFetcher(uri, options) else null
        }

        7 -> BufferFetcher(data as Drawable, options, 2)

        8 -> {
            val uri = data as Uri
            val scheme = uri.scheme
            if ((scheme == null || scheme == "file") && uri.path != null &&
                !(uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset")
            ) {
                FileUriFetcher(uri, options)
            } else {
                null
            }
        }

        9 -> {
            val uri = data as Uri
            if (uri.scheme == "jar:file") JarFileFetcher(uri, options) else null
        }

        else -> {
            val uri = data as Uri
            if (uri.scheme == "android.resource") AssetOrResourceFetcher(uri, options, 1) else null
        }
    }
}

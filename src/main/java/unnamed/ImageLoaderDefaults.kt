/*
 * Bundles the defaults an image request falls back on. These are the file system, the coroutine
 * contexts for interception, fetching and decoding, and the memory, disk and network cache
 * policies. The rest are the placeholder, error and fallback factories, and the size resolver,
 * scale, precision and extras. As a data class it gets copy, equality and hashing over all
 * fourteen fields, so one default can be changed by copying DEFAULT.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import okio.FileSystem
import coil3.request.CachePolicy as CachePolicyMode
import coil3.size.Scale as ScaleMode
import coil3.size.SizeResolver as Limiter

/** Default values used for image requests. */
data class ImageLoaderDefaults(
    val fileSystem: FileSystem,

    val interceptorCoroutineContext: CoroutineContext,

    val fetcherCoroutineContext: CoroutineContext,

    val decoderCoroutineContext: CoroutineContext,

    val memoryCachePolicy: CachePolicyMode,

    val diskCachePolicy: CachePolicyMode,

    val networkCachePolicy: CachePolicyMode,

    val placeholderFactory: Function1<*, *>,

    val errorFactory: Function1<*, *>,

    val fallbackFactory: Function1<*, *>,

    val sizeResolver: Limiter,

    val scale: ScaleMode,

    val precision: PrecisionMode,

    val extras: Extras,
) {
    companion object {
        /**
         * The interceptor context is empty, fetching and decoding use Dispatchers.IO, all three
         * caches are enabled, and the three factories share ValueConverter.OBJECT_CONVERTER.
         */
        val DEFAULT = ImageLoaderDefaults(
            fileSystem = FileSystem.SYSTEM,
            interceptorCoroutineContext = EmptyCoroutineContext,
            fetcherCoroutineContext = Dispatchers.IO,
            decoderCoroutineContext = Dispatchers.IO,
            memoryCachePolicy = CachePolicyMode.ENABLED,
            diskCachePolicy = CachePolicyMode.ENABLED,
            networkCachePolicy = CachePolicyMode.ENABLED,
            placeholderFactory = ValueConverter.OBJECT_CONVERTER,
            errorFactory = ValueConverter.OBJECT_CONVERTER,
            fallbackFactory = ValueConverter.OBJECT_CONVERTER,
            sizeResolver = Limiter.DEFAULT,
            scale = ScaleMode.FIT,
            precision = PrecisionMode.EXACT,
            extras = Extras.EMPTY,
        )
    }
}

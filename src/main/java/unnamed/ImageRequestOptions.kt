package unnamed

// Coil's request Options, on Coil 3's own size, scale, precision and cache policy types.
import coil3.request.CachePolicy
import coil3.size.Precision
import coil3.size.Scale
import coil3.size.Size as LimitResult

import android.content.Context
import okio.FileSystem

/**
 * Equality and hashCode cover all ten properties.
 */
internal data class ImageRequestOptions(

    /**
     * The [Context] for the request.
     */
    val context: Context,

    /**
     * The target size for the image.
     */
    val size: LimitResult,

    /**
     * Determines how the source image should be scaled for display.
     */
    val scale: Scale,

    /**
     * Controls what decoded dimensions the request targets.
     */
    val precision: Precision,

    /**
     * The disk cache key for the request.
     */
    val diskCacheKey: String?,

    val fileSystem: FileSystem,

    /**
     * controls memory cache policy
     */
    val memoryCachePolicy: CachePolicy,

    /**
     * controls disk cache policy.
     */
    val diskCachePolicy: CachePolicy,

    /**
     * controls network cache policy.
     */
    val networkCachePolicy: CachePolicy,

    /**
     * extra values for the request
     */
    val extras: Extras
) {
    /**
     * The output is labelled "Options", not with the class name, and lists every property in
     * declaration order.
     */
    override fun toString(): String {
        return "Options(context=$context, size=$size, scale=$scale, precision=$precision, diskCacheKey=$diskCacheKey" +
            ", fileSystem=$fileSystem, memoryCachePolicy=$memoryCachePolicy, diskCachePolicy=$diskCachePolicy, networkCachePolicy=" +
            "$networkCachePolicy, extras=$extras)"
    }
}

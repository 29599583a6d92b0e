package unnamed

import coil3.Extras
import coil3.getExtra
import coil3.request.Options

/** Reads an extra of a decode's options, or the key's default; callers cast the value. */
object OptionLookup {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun valueOf(options: Options, key: Extras.Key<*>): Any? = options.getExtra(key as Extras.Key<Any?>)
}

/** The keys a decode reads besides the image request's own. */
object ResultCallbackKeys {
    @JvmField
    val maxSize: Extras.Key<coil3.size.Size> = SizeKeys.maxBitmapSize
}

/** The decode's target size for a source of [width] x [height], packed as width << 32 | height. */
fun defaultPlaneProvider(width: Int, height: Int, size: coil3.size.Size, scale: coil3.size.Scale, maxSize: coil3.size.Size): Long =
    ClickableModifier.targetSize(width, height, size, scale, maxSize)

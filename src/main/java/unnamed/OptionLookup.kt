package unnamed

import coil3.Extras
import coil3.getExtra
import coil3.request.Options
import coil3.request.maxBitmapSize

/** Reads an extra of a decode's options, or the key's default. */
object OptionLookup {
    @JvmStatic
    fun <T> valueOf(options: Options, key: Extras.Key<T>): T = options.getExtra(key)
}

/** The keys a decode reads besides the image request's own. */
object ResultCallbackKeys {
    @JvmField
    val maxSize: Extras.Key<coil3.size.Size> = Extras.Key.maxBitmapSize
}

package unnamed

import android.graphics.Bitmap
import coil3.request.bitmapConfig

object BitmapConfigs {
    /** Coil's default bitmap config for a request. */
    @JvmField
    val DEFAULT: Bitmap.Config = coil3.Extras.Key.bitmapConfig.default
}

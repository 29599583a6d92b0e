/*
 * Gives a bitmap decode Coil's own request extras keys as fields, so reading a request's Options
 * here finds the same entries the request builder wrote.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil3.Extras
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.colorSpace
import coil3.request.premultipliedAlpha

/** The image request extras a bitmap decode reads. */
object DecodeOptionKeys {
    @JvmField val colorSpace: Extras.Key<ColorSpace?> = Extras.Key.colorSpace
    @JvmField val premultipliedBitmap: Extras.Key<Boolean> = Extras.Key.premultipliedAlpha
    @JvmField val bitmapConfig: Extras.Key<Bitmap.Config> = Extras.Key.bitmapConfig
    /**
     * Whether the request allows decoding into the smaller RGB565 config.
     */
    @JvmField val allowRgb565: Extras.Key<Boolean> = Extras.Key.allowRgb565
}

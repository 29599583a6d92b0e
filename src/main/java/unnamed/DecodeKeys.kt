package unnamed

import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil3.Extras
import coil3.decode.DecodeUtils
import coil3.getExtra
import coil3.request.Options
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.colorSpace
import coil3.request.maxBitmapSize
import coil3.request.premultipliedAlpha
import coil3.size.Scale
import coil3.size.Size

// The static image decoder's view of a request: its Coil options, read through Coil's own keys.
class ImageDecodeJob(@JvmField val options: Options)

typealias DecodeRequest = ImageDecodeJob

operator fun <T> Options.get(key: Extras.Key<T>): T = getExtra(key)

object SizeKeys {
    val maxBitmapSize: Extras.Key<Size> = Extras.Key.maxBitmapSize
}

object DecodeKeys {
    val lowMemory: Extras.Key<Boolean> = Extras.Key.allowRgb565
    val colorSpace: Extras.Key<ColorSpace?> = Extras.Key.colorSpace
    val premultipliedAlpha: Extras.Key<Boolean> = Extras.Key.premultipliedAlpha

    fun bitmapConfig(options: Options): Bitmap.Config = options.bitmapConfig
}

// Size arithmetic of the decoder, on Coil's DecodeUtils; targetSize packs width and height in a Long.
object ClickableModifier {
    fun targetSize(width: Int, height: Int, size: Size, scale: Scale, maxSize: Size): Long {
        val dst = DecodeUtils.computeDstSize(width, height, size, scale, maxSize)
        return (dst.first.toLong() shl 32) or (dst.second.toLong() and 0xFFFFFFFFL)
    }

    fun scaleFactor(width: Int, height: Int, dstWidth: Int, dstHeight: Int, scale: Scale, maxSize: Size): Double =
        DecodeUtils.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)

    /** Kotlin's == of two floats, as the compiled fixed-layout gestures call it. */
    @JvmStatic
    fun floatsEqual(a: Float, b: Float): Boolean = a == b
}

typealias PartialImageListener = PartialImageDecodeListener

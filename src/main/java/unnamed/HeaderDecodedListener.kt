package unnamed

import android.graphics.Bitmap
import android.graphics.ImageDecoder

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import coil3.size.Precision as Alignments

/**
 * Configures the decoder once the image header is read: decodes at the requested size
 * (scaling down always, scaling up only with exact precision), and applies the allocator,
 * memory policy, color space and premultiplication options.
 */
class HeaderDecodedListener(val owner: DecodeRequest, val wasScaled: Ref.BooleanRef) :
  ImageDecoder.OnHeaderDecodedListener {
  /**
   * Requested size arrives packed in a Long: width in the high 32 bits, height in the low 32.
   */
  override fun onHeaderDecoded(info: ImageDecoder, headerInfo: ImageDecoder.ImageInfo, listener: ImageDecoder.Source) {
    val imgW = headerInfo.size.width
    val imgH = headerInfo.size.height
    val da = owner.options
    val packed = ClickableModifier.targetSize(imgW, imgH, da.size, da.scale, da.get(
      SizeKeys.maxBitmapSize))
    val reqW = (packed shr 32).toInt()
    val reqH = (packed and 4294967295L).toInt()
    // Non-positive header sizes skip resizing and keep the decoder default.
    if (imgW > 0 && imgH > 0 && (imgW != reqW || imgH != reqH)) {
      val s = ClickableModifier.scaleFactor(imgW, imgH, reqW, reqH, owner.options.scale, owner.options.get(
        SizeKeys.maxBitmapSize))
      // Scale below 1 always shrinks; enlarging happens only with EXACT precision.
      wasScaled.element = s < 1.0
      if (wasScaled.element || owner.options.precision == Alignments.EXACT) {
        // Example: 4000x3000 with s = 0.25 decodes at 1000x750.
        info.setTargetSize((imgW * s).roundToInt(), (imgH * s).roundToInt())
      }
    }
    info.setOnPartialImageListener(PartialImageListener(owner))
    // Use the hardware allocator only when a hardware bitmap config is requested.
    val allowHardware = owner.options.let { c ->
      DecodeKeys.bitmapConfig(c) == Bitmap.Config.HARDWARE
    }
    info.allocator = if (allowHardware) ImageDecoder.ALLOCATOR_HARDWARE else
      ImageDecoder.ALLOCATOR_SOFTWARE
    info.memorySizePolicy =
      if (!owner.options.get(DecodeKeys.lowMemory)) {
        ImageDecoder.MEMORY_POLICY_DEFAULT
      } else {
        ImageDecoder.MEMORY_POLICY_LOW_RAM
      }
    val cs = owner.options.let { it.get(DecodeKeys.colorSpace) }
    // A target color space is set only when one is configured; otherwise the decoder's choice
    // stands.
    if (cs != null) {
      info.setTargetColorSpace(owner.options.let { it.get(DecodeKeys.colorSpace) })
    }
    // Premultiplied alpha off requires an unpremultiplied bitmap.
    info.isUnpremultipliedRequired = !owner.options.let { it.get(DecodeKeys.premultipliedAlpha) }
  }
}

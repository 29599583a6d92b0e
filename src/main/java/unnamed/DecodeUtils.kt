package unnamed

import android.graphics.Paint

object DecodeUtils {
    /** Filters when drawing a rotated or mirrored bitmap into its copy. */
    val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}

/*
 * Copies a capture region's four edges into an android.graphics.Rect.
 */
package unnamed

import android.graphics.Rect

object RectUtils {
    @JvmStatic
    fun toPlatformRect(region: CaptureRegion): Rect = Rect(region.left, region.top, region.right, region.bottom)
}

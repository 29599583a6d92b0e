/*
 * Turns the window's container width into a size class, then asks WindowSizing for the side
 * padding of that class.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo

/** Side padding from Compose's own window info (its container width, in pixels). */
object ScreenPadding {
    @JvmField
    val localWindowInfo: ProvidableCompositionLocal<WindowInfo> = LocalWindowInfo

    @JvmStatic
    fun horizontalPadding(info: WindowInfo): Float {
        // containerSize is in pixels, so dividing by the system density gives dp. For example,
        // 1080 px at density 2.625 is about 411 dp, which is COMPACT.
        val widthDp = info.containerSize.width / Resources.getSystem().displayMetrics.density
        // Both bounds are inclusive: exactly 600 dp is MEDIUM and exactly 840 dp is EXPANDED.
        return WindowSizing.horizontalPadding(
            if (widthDp >= 840f) WindowSize.EXPANDED else if (widthDp >= 600f) WindowSize.MEDIUM else WindowSize.COMPACT
        )
    }
}

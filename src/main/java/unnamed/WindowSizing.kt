package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The window width class under the names the screens read it by. */
typealias WindowInfo = WindowSize
typealias ScreenSize = WindowSize

object WindowSizing {
    /** The window width class that the app root provides. */
    @JvmField
    val WINDOW_INFO: ProvidableCompositionLocal<WindowSize> = staticCompositionLocalOf { WindowSize.COMPACT }

    @JvmField
    val localWindowSize: ProvidableCompositionLocal<WindowSize> = WINDOW_INFO

    /** Screen side padding in dp: wider windows get more. */
    @JvmStatic
    fun horizontalPadding(size: WindowSize): Float = when (size) {
        WindowSize.COMPACT -> 16f
        WindowSize.MEDIUM -> 24f
        WindowSize.EXPANDED -> 32f
    }
}

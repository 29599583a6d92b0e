package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.input.pointer.PointerIcon

/** Where focus nodes put the pointer style they want shown. */
interface FocusStyleService

/** Hands the style on to the icon the window shows. */
class FocusStyleServiceImpl : FocusStyleService {
    var style: Any? = null
        set(value) {
            field = value
            HoverIconService.current = value as? PointerIcon ?: PointerIcon.Default
        }
}

/** No service unless a screen provides one; focus nodes then leave the style alone. */
@JvmField val LocalFocusStyleService = staticCompositionLocalOf<FocusStyleService?> { null }

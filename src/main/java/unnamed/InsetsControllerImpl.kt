package unnamed

import android.view.Window
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** androidx.core's SoftwareKeyboardControllerCompat for the reader's view. */
typealias ViewKeyboardHelper = SoftwareKeyboardControllerCompat

/**
 * androidx.core's WindowInsetsControllerCompat for a window (its per-level Impl35/Impl30/Impl20);
 * the compat controller picks the platform path itself, so the level classes only name it.
 */
open class InsetsControllerImpl(window: Window, @Suppress("UNUSED_PARAMETER") keyboard: ViewKeyboardHelper) {
    private val controller = WindowInsetsControllerCompat(window, window.decorView)

    /** Hidden bars come back transiently on a swipe, as in an immersive reader. */
    fun applyBarsBehavior() {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun hideSystemBars() = controller.hide(WindowInsetsCompat.Type.systemBars())

    fun showSystemBars() = controller.show(WindowInsetsCompat.Type.systemBars())
}

class InsetsControllerImpl35(window: Window, keyboard: ViewKeyboardHelper) : InsetsControllerImpl(window, keyboard)

class InsetsControllerImpl30(window: Window, keyboard: ViewKeyboardHelper) : InsetsControllerImpl(window, keyboard)

class InsetsControllerImplLegacy(window: Window, keyboard: ViewKeyboardHelper) : InsetsControllerImpl(window, keyboard)

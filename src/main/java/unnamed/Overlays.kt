package unnamed

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.Composer as RealComposer

object Overlays {
    /** A spinner over the screen while work runs; back or a tap outside calls [onHide]. */
    @JvmStatic
    fun busy(onHide: Function0<*>, composer: RealComposer, changed: Int) {
        composer.emit {
            Dialog(onDismissRequest = { onHide.invoke() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                CircularProgressIndicator(color = ProgressColor)
            }
        }
    }
}

package unnamed

import android.app.Dialog
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.AbstractComposeView

/** rememberLauncherForActivityResult's holder: the registered launcher, unregistered on dispose. */
class ActivityLauncherHolder {
    var handle: ActivityResultLauncher<Any?>? = null
    val launcher: ActivityResultLauncher<Any?>? get() = handle
}

/** A dialog window showing a composition in its layout (Compose's DialogWrapper). */
open class PopupDialog(context: Context, val layout: AbstractComposeView) : Dialog(context) {
    init {
        setContentView(layout)
    }
}

/** The modal bottom sheet's dialog window. */
typealias SheetDialog = PopupDialog

/** A callback that is dropped when its owner leaves the composition. */
class CallbackSlot(@JvmField var callback: Any? = null)

/** A frame-driven loop: update runs the frame step, which reads stopped and frame. */
class FrameLoop(private val step: (FrameLoop) -> Unit) {
    var stopped = false
    var frame = 0L

    fun update() = step(this)
}

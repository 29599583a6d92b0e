package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

/** The edit form's "Change cover" click: asks the cover launcher for an image. */
class ChangeCoverAction(@JvmField val launcher: ActivityResultLauncher<String>, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() = launcher.launch("image/*")
}

/** The edit form's "Find online" click: raises the request state the book screen's online lookup follows. */
class FindOnlineAction(@JvmField val request: MutableState<Any?>, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() {
        request.value = true
    }
}

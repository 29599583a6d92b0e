package unnamed

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import java.util.concurrent.Executor

/** Runs the IME handler's queued keyboard actions (Compose posts them to the view's choreographer). */
typealias FrameExecutor = Executor

/** The text field's transform to the root, as Compose's CursorAnchorInfoController keeps it. */
typealias ImeSettings = (Matrix) -> Unit

/** The IME action callback of Compose's text input service. */
typealias ImeCallback = (Any?) -> Unit

/** The shrunk name of Compose's default IME options. */
val ImeOptions.Companion.g: ImeOptions get() = ImeOptions.Default

/** Maps the text field's local coordinates to the screen (Compose's PositionCalculator). */
fun interface RootPositionProvider {
    fun localToScreen(matrix: FloatArray)
}

/** The view and its input method manager, fetched lazily on the view's thread. */
class ImeBridge(@JvmField val view: View) {
    val inputMethodManager: Lazy<InputMethodManager> = lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(InputMethodManager::class.java)!!
    }
}

object ImeDefaults {
    @JvmField val settings: ImeSettings = {}
}

/** Compose's CursorAnchorInfoController: the last layout data, sent to the IME on flush. */
class ImeStateHolder(val positionProvider: RootPositionProvider, val bridge: ImeBridge) {
    val lock = Any()
    var state: LayoutCache? = null
    var layout: OffsetMapping? = null
    var inputState: TextLayoutResult? = null
    var settings: ImeSettings = ImeDefaults.settings
    var cursor: FloatRect? = null
    var bounds: FloatRect? = null
    var hasListener = false
    var isActive = false

    fun flush() {
        val value = state ?: return
        val builder = CursorAnchorInfo.Builder()
        builder.setSelectionRange(SelectionRange.startOf(value.selection), SelectionRange.endOf(value.selection))
        value.composition?.let {
            val start = SelectionRange.startOf(it.packed)
            builder.setComposingText(start, value.text.substring(start, SelectionRange.endOf(it.packed)))
        }
        bridge.inputMethodManager.value.updateCursorAnchorInfo(bridge.view, builder.build())
        hasListener = false
    }
}

/** An open IME connection and the text state it last reported. */
class TextConnection(view: View, var state: LayoutCache) : BaseInputConnection(view, true) {
    var isActive = true
    var wantsExtractedText = false
    var token = 0
}

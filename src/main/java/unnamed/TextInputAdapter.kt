package unnamed

import android.content.Context
import android.text.InputType
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/** Fills a matrix with the text field's local-to-screen transform. */
typealias PositionSource = (Matrix) -> Unit
typealias OffsetMap = OffsetMapping


/** The text input service adapter of a view: the request of the running input session, if any. */
class TextInputAdapter {
    var currentRequest: TextInputRequest? = null
    /** The text field node the session was started from, read for its state and locals. */
    var modifier: TextInputNode? = null
    /** Stylus handwriting requests of the running session (API 34+), which the session's task collects. */
    var stylusHandwritingTrigger: kotlinx.coroutines.flow.MutableSharedFlow<Unit>? =
        if (android.os.Build.VERSION.SDK_INT >= 34) kotlinx.coroutines.flow.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.DROP_LATEST) else null

    fun startStylusHandwriting() {
        stylusHandwritingTrigger?.tryEmit(Unit)
    }
}

/** A legacy text field's input node: its field state (x), selection manager (y), and the composition locals it reads. */
class TextInputNode(var x: TextFieldStateHolder?, var y: Any?) : Modifier.Node(), CompositionLocalConsumerModifierNode {
    fun <T> lookup(local: CompositionLocal<T>): T = currentValueOf(local)
}

/** The input method manager of a view. */
class ImeManager(val view: View) {
    private val imm: InputMethodManager
        get() = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun restartInput() = imm.restartInput(view)
    fun showSoftInput() = imm.showSoftInput(view, 0)
    fun hideSoftInput() = imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Maps text field coordinates to the screen, for cursor anchor info. */
class ScreenPositionMapper(private val positions: PositionSource) {
    fun localToScreen(): Matrix = Matrix().also(positions)
}

/** The input method request of a text field session; it opens a plain text connection on the view. */
class TextInputRequest(val view: View, val positions: ScreenPositionMapper, val ime: ImeManager) : PlatformTextInputMethodRequest {
    // What the session was started with: value, IME options, edit-command and IME-action callbacks, the node's state and view configuration.
    var layoutCache: LayoutCache? = null
    var params: ImeOptions? = null
    var source: Any? = null
    var callback: ((Any?) -> Any?)? = null
    var x: TextFieldStateHolder? = null
    var y: Any? = null
    var timeSpan: Any? = null

    override fun createInputConnection(outAttributes: EditorInfo): InputConnection {
        outAttributes.inputType = InputType.TYPE_CLASS_TEXT
        return BaseInputConnection(view, true)
    }
}

/** Scrolls the text field's container so a rectangle comes into view. */
class ScrollRequester(val requester: BringIntoViewRequester) {
    suspend fun scrollIntoView(rect: FloatRect) = requester.bringIntoView(Rect(rect.left, rect.top, rect.right, rect.bottom))
}

/** A legacy text field's state; the layout cache holds what a default line is measured with. */
class TextFieldStateHolder(var layoutCache: LayoutCache) {
    var hasFocus by androidx.compose.runtime.mutableStateOf(false)
    var inputSession: androidx.compose.ui.text.input.TextInputSession? = null
    class LayoutCache(val style: TextStyle, val density: LayoutDensity, val fontResolver: FontProvider)
}

/** Reads a snapshot state's value, so a snapshot flow re-emits when it changes. */
class StateReader(private val state: androidx.compose.runtime.State<*>, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = state.value
}

val TextLayoutInfo.input: TextLayoutInput get() = result.layoutInput
fun TextLayoutInfo.boundingBox(offset: Int): FloatRect =
    result.getBoundingBox(offset).let { FloatRect(it.left, it.top, it.right, it.bottom) }

typealias InputServiceHandle = androidx.compose.ui.text.input.TextInputService
typealias InputOptions = androidx.compose.ui.text.input.ImeOptions

fun Constants2.rangeEnd(range: androidx.compose.ui.text.TextRange): Int = range.end

typealias me_2 = TextInputAdapter

/** Ends the field's input session, if one is open. */
fun TextFieldStateHolder.endInputSession() {
    inputSession?.dispose()
    inputSession = null
}

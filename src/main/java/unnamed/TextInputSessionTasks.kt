package unnamed

import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/** Starts stylus handwriting on the view's input method (API 34+). */
fun ImeManager.startStylusHandwriting() {
    if (Build.VERSION.SDK_INT >= 34) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).startStylusHandwriting(view)
    }
}

/** The input session's stylus task: each trigger of the adapter starts handwriting on the input method. */
@Suppress("UNUSED_PARAMETER")
class HandwritingTask(
    private val adapter: TextInputAdapter,
    private val imeManager: ImeManager,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adapter.stylusHandwritingTrigger?.collect { imeManager.startStylusHandwriting() }
    }
}

/** What a legacy text field's input session is started with: its current value and the IME's callbacks. */
class InputCallbacks(
    val value: () -> TextFieldValue,
    val onEditCommand: (List<EditCommand>) -> Unit,
    val onImeAction: (ImeAction) -> Unit,
)

/** A writable, focused field has an input session; otherwise it is ended. */
class TextFieldCollector(
    private val state: TextFieldStateHolder,
    private val service: InputServiceHandle,
    private val options: InputOptions,
    private val callbacks: InputCallbacks,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == true && state.hasFocus) {
            state.inputSession = service.startInput(callbacks.value(), options, callbacks.onEditCommand, callbacks.onImeAction)
        } else {
            state.endInputSession()
        }
    }
}

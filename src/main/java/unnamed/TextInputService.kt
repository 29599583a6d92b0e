/*
 * Declares the calls a platform text input service answers. They start a session with a state, IME
 * options and two callbacks, stop it, and show or hide the keyboard. Other calls push selection,
 * cursor-rect and layout updates to it.
 */
package unnamed

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping

/** Compose's PlatformTextInputService, in the shrunk build's member names. */
interface TextInputService {
    fun startInput()
    fun startInputWith(state: LayoutCache, params: ImeOptions, onUpdateState: TaggedDispatchLambda, onCommit: ImeCallback)
    fun stopInput()
    fun showKeyboard()
    fun hideKeyboard()
    /**
     * The old state is nullable, so an update may arrive with no previous state to compare
     * against.
     */
    fun updateSelectionState(oldState: LayoutCache?, newState: LayoutCache)
    fun updateCursorRect(rect: FloatRect)
    fun updateState(
        state: LayoutCache, layout: OffsetMapping, inputState: TextLayoutResult, settings: ImeSettings, cursor: FloatRect?,
        bounds: FloatRect?,
    )
}

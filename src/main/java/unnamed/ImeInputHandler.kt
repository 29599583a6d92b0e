/*
 * Implements TextInputService for a View. It tracks the editor's latest text state, forwards
 * selection and composition changes to the InputMethodManager, and defers keyboard commands.
 * Start, show, hide and stop calls never touch the IME directly: enqueueEvent adds a
 * KeyboardAction to eventQueue and schedules one ActionRunnable on the FrameExecutor. updateState
 * stores layout data in pendingState under its lock. updateSelectionState clears that data again,
 * pushes the new state to every live connection, and then either restarts input or reports the new
 * selection.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.text.TextLayoutResult as State
import androidx.compose.ui.text.input.ImeOptions as LayoutParams
import androidx.compose.ui.text.input.OffsetMapping as TextLayout
import unnamed.ImeBridge as InputContext
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

class ImeInputHandler(
    val view: View,
    positionProvider: RootPositionProvider,
    val executor: FrameExecutor,
) : TextInputService {
    val imeBridge = InputContext(view)
    val inputMethodManager: Lazy<InputMethodManager> = lazy(LazyThreadSafetyMode.NONE) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return@lazy imm
    }
    /**
     * Holds the last cursor rectangle in whole pixels, and stopInput clears it.
     */
    var cursorRect: Rect? = null

    /**
     * Its fields are written only while holding pendingState.lock, both here and in
     * updateSelectionState.
     */
    val pendingState = ImeStateHolder(positionProvider, imeBridge)

    override fun startInput() {
        enqueueEvent(KeyboardAction.StartInput)
    }

    override fun showKeyboard() {
        enqueueEvent(KeyboardAction.ShowKeyboard)
    }

    /**
     * Set true by startInputWith and false by stopInput.
     */
    var isActive: Boolean = false
    /**
     * Both callbacks are no-ops until startInputWith installs real ones, and stopInput puts no-ops
     * back.
     */
    var onUpdateState: Function1<*, Unit> = { updatedComposition: Any? ->
    }
    var onCommit: Function1<*, Unit> = { text: Any? ->
    }
    /**
     * Holds the last state passed to startInputWith or updateSelectionState. updateSelectionState
     * compares new selections and compositions against it.
     */
    var currentState: LayoutCache = LayoutCache(4, "", SelectionRange.defaultSelection)
    var currentImeAction: LayoutParams = LayoutParams.g

    override fun updateState(
        state: LayoutCache,
        layout: TextLayout,
        inputState: State,
        settings: ImeSettings,
        cursor: FloatRect?,
        bounds: FloatRect?,
    ) {
        // All six fields are written, and any flush happens, inside one lock. A flush therefore
        // cannot see a half-written update from another thread that takes the same lock.
        synchronized(pendingState.lock) {
            pendingState.state = state
            pendingState.layout = layout
            pendingState.inputState = inputState
            pendingState.settings = settings
            pendingState.cursor = cursor
            pendingState.bounds = bounds
            // With no listener and an inactive holder, the values are only stored, waiting for a
            // later flush.
            val shouldFlush = pendingState.hasListener || pendingState.isActive
            if (shouldFlush) {
                pendingState.flush()
            }
            return@synchronized
        }
    }

    override fun stopInput() {
        // The active flag, callbacks and cursor are reset before StopInput is queued, because that
        // action is processed later.
        this.isActive = false
        this.onUpdateState = { updatedComposition: Any? -> }
        this.onCommit = { text: Any? -> }
        this.cursorRect = null
        enqueueEvent(KeyboardAction.StopInput)
    }

    override fun startInputWith(
        state: LayoutCache,
        params: LayoutParams,
        onUpdateState: TaggedDispatchLambda,
        onCommit: ImeCallback,
    ) {
        // All state is stored before StartInput is queued, so it is in place when the queued
        // action runs.
        this.isActive = true
        this.currentState = state
        this.currentImeAction = params
        this.onUpdateState = onUpdateState as Function1<*, Unit>
        this.onCommit = onCommit
        enqueueEvent(KeyboardAction.StartInput)
    }

    /**
     * Weak references let dropped connections be collected, so a null get() is skipped in every
     * loop below.
     */
    val connections: ArrayList<WeakReference<TextConnection>> = ArrayList()

    override fun updateSelectionState(oldState: LayoutCache?, newState: LayoutCache) {
        val selectionChanged = !SelectionRange.selectionEquals(currentState.selection, newState.selection)
        val compositionChanged = currentState.composition != newState.composition
        val selectionOrCompositionChanged = selectionChanged || compositionChanged
        this.currentState = newState
        // Every live connection receives the new state before any IME call is made.
        for (index in 0 until connections.size) {
            val connection = connections[index].get()
            connection?.state = newState
        }
        // The stored layout data belongs to the previous text, so it is cleared and settings go
        // back to defaults. A later flush then cannot report stale positions.
        synchronized(this.pendingState.lock) {
            this.pendingState.state = null
            this.pendingState.layout = null
            this.pendingState.inputState = null
            this.pendingState.settings = ImeDefaults.settings
            this.pendingState.cursor = null
            this.pendingState.bounds = null
        }
        if (oldState != newState) {
            if (oldState != null) {
                val textChanged = oldState.annotatedText.text != newState.annotatedText.text
                val selectionCollapsed = SelectionRange.selectionEquals(oldState.selection, newState.selection)
                val compositionCleared = oldState.composition != newState.composition
                // Because && binds tighter than ||, input restarts when the text differs, or when
                // the selection is equal and the composition differs. For example, text "ab" that
                // loses its composing span with the same selection restarts input. After a restart
                // the function returns, so the per-connection updates below are skipped.
                val shouldRestart = textChanged || selectionCollapsed && compositionCleared
                if (shouldRestart) {
                    imeBridge.inputMethodManager.value.restartInput(imeBridge.view)
                    return
                }
            }
            // Each active connection sends extracted text only if the IME asked for it under that
            // connection's token. It then reports the selection.
            for (index in 0 until connections.size) {
                val connection = connections[index].get() ?: continue
                val state = this.currentState
                if (connection.isActive) {
                    connection.state = state
                    if (connection.wantsExtractedText) {
                        val token = connection.token
                        val extractedText = CommonUtils.toExtractedText(state)
                        imeBridge.inputMethodManager.value.updateExtractedText(imeBridge.view, token, extractedText)
                    }
                    val composition = state.composition
                    val selection = state.selection
                    // With no composition, both candidate bounds are -1, which tells
                    // updateSelection there is no composing region.
                    val candidatesStart = composition?.let { SelectionRange.startOf(it.packed) } ?: -1
                    val candidatesEnd = composition?.let { SelectionRange.endOf(it.packed) } ?: -1
                    imeBridge.inputMethodManager.value.updateSelection(
                        imeBridge.view,
                        SelectionRange.startOf(selection),
                        SelectionRange.endOf(selection),
                        candidatesStart,
                        candidatesEnd
                    )
                }
            }
        } else {
            // When the caller's old and new states are equal, the IME hears only about a selection
            // or composition that differs from the previous currentState.
            if (selectionOrCompositionChanged) {
                val state = this.currentState
                val selection = state.selection
                val composition = state.composition
                val candidatesStart = composition?.let { SelectionRange.startOf(it.packed) } ?: -1
                val candidatesEnd = composition?.let { SelectionRange.endOf(it.packed) } ?: -1
                imeBridge.inputMethodManager.value.updateSelection(
                    imeBridge.view,
                    SelectionRange.startOf(selection),
                    SelectionRange.endOf(selection),
                    candidatesStart,
                    candidatesEnd
                )
            }
        }
    }

    override fun hideKeyboard() {
        enqueueEvent(KeyboardAction.HideKeyboard)
    }

    var pendingRunnable: ActionRunnable? = null
    /**
     * roundToInt rounds half up, so a left edge of 10.5 becomes 11 and 10.4 becomes 10.
     */
    override fun updateCursorRect(rect: FloatRect) {
        this.cursorRect = Rect(
            rect.left.roundToInt(),
            rect.top.roundToInt(),
            rect.right.roundToInt(),
            rect.bottom.roundToInt()
        )
        // The view is asked to bring the cursor on screen only while no connection exists, and it
        // receives a fresh copy of the stored rect.
        if (this.connections.isEmpty()) {
            val rect = this.cursorRect
            if (rect != null) {
                this.view.requestRectangleOnScreen(
                    Rect(
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom
                    )
                )
            }
        }
    }

    // Queues the action and schedules a processing pass unless one is already pending.
    fun enqueueEvent(action: KeyboardAction) {
        // For example, startInput followed by showKeyboard queues two actions but executes a
        // single runnable.
        val queue = this.eventQueue
        queue.add(action)
        if (this.pendingRunnable == null) {
            val runnable = ActionRunnable(this, 7)
            executor.execute(runnable)
            this.pendingRunnable = runnable
        }
    }

    /**
     * The queue starts with a 16-slot backing array.
     */
    val eventQueue: ComposeList<KeyboardAction> =
        ComposeList(arrayOfNulls<KeyboardAction>(16))
}

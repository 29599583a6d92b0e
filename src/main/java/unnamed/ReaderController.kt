package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate

/**
 * The reader's text controller: the selectable/editable text value (selection packed start-high,
 * end-low as Compose's TextRange), its handles and clipboard, the pending saved position, the
 * page tracker and the reader's event channel.
 */
class ReaderController {
    /** A text value: [a]/[annotatedText] the text, [b]/[selection] the packed selection. */
    class Value(@JvmField val annotatedText: AnnotatedString, @JvmField val selection: Long) {
        val annotated: AnnotatedString get() = annotatedText
        val a: AnnotatedString get() = annotatedText
        val b: Long get() = selection
    }

    class EditState {
        @JvmField var dirty: Boolean = false
    }

    class DragPosition(@JvmField val packed: Long)

    interface TextState {
        fun layoutResult(): TextLayoutResult?
    }

    interface Tracker {
        fun changeStatus(status: Int)
        fun close(status: Int)
    }

    interface Handler {
        fun accept(result: Any?): Any?
    }

    interface TextHandler {
        fun put(entry: Any?)
    }

    private var current = Value(AnnotatedString(""), 0L)
    private var active = false

    /** Called with every new value, after it became current. */
    @JvmField var measureCallback: (Value) -> Unit = {}
    @JvmField var editable: Boolean = false
    @JvmField var transformation: Any? = null
    @JvmField var source: Any? = null
    @JvmField var clipboard: Any? = null
    @JvmField var textHandler: TextHandler? = null
    @JvmField var textState: TextState? = null
    @JvmField var handler: Handler? = null
    @JvmField var tracker: Tracker? = null
    @JvmField val editState = EditState()
    @JvmField val handleState: MutableState<Any?> = mutableStateOf(null)
    @JvmField val dragState: MutableState<DragPosition?> = mutableStateOf(null)
    @JvmField val status: MutableState<Any?> = mutableStateOf(null)
    @JvmField val selectionState: MutableState<Any?> = mutableStateOf(null)
    @JvmField val events = Channel<Any?>(Channel.UNLIMITED)

    @JvmField @Volatile var pending: Boolean = false
    @JvmField @Volatile var flushed: Boolean = false
    @JvmField var stateStorage: Any? = null
    private val pendingSave = MutableStateFlow<Pair<String, RangeKey>?>(null)

    fun isActive(): Boolean = active

    fun setActive(value: Boolean) {
        active = value
    }

    fun isEditable(): Boolean = editable

    fun value(): Value = current

    fun currentValue(): Value = current

    fun currentState(): Value = current

    fun currentText(): AnnotatedString? = current.annotatedText

    fun dragPosition(): DragPosition? = dragState.value

    fun onValueChange(value: Value) {
        current = value
        measureCallback.invoke(value)
    }

    fun measureCallback(value: Value) = onValueChange(value)

    fun setStatus(value: Any?) {
        status.value = value
    }

    fun updateStatus(value: Any?) = setStatus(value)

    fun setSelection(value: Any?) {
        selectionState.value = value
        // Clearing the selection collapses the text range at its end.
        if (value == null && !TextRange.getCollapsed(current.selection)) {
            val end = TextRange.getEnd(current.selection)
            onValueChange(Value(current.annotatedText, packRange(end, end)))
        }
    }

    /** Queues the position to save for [id]; the next flush writes it. */
    fun markPending(id: String, state: Long) {
        flushed = false
        pending = true
        pendingSave.value = id to RangeKey(state)
    }

    suspend fun awaitPending() {
        pendingSave.first { it != null || !pending }
    }

    /** Takes the queued save, if any. */
    fun pendingEntry(): Pair<String, RangeKey>? {
        pending = false
        return pendingSave.getAndUpdate { null }
    }

    fun reset() {
        pendingSave.value = null
        pending = false
        setSelection(null)
        onValueChange(Value(AnnotatedString(""), 0L))
    }

    /** With [force], a pending save stays queued; otherwise it is dropped. */
    fun sync(force: Boolean) {
        if (!force) pendingSave.value = null
        pending = force && pendingSave.value != null
    }

    fun refresh() {
        onValueChange(current)
    }

    fun release() {
        tracker?.close(0)
        tracker = null
        handler = null
        textState = null
        events.close()
    }

    companion object {
        @JvmStatic
        fun createValue(text: AnnotatedString, selection: Long): Value = Value(text, selection)

        @JvmStatic
        fun createMeasureScope(text: AnnotatedString, selection: Long): Value = Value(text, selection)
    }
}

/** The status a tracker is changed to and closed with when its cancellation signal fires. */
val Constants2.CANCELLED: Int get() = -1

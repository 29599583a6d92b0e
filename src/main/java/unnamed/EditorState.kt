package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.input.ImeAction
import java.text.BreakIterator

/** Compose's TextFieldValue: the text, its packed selection and the IME composition, if any. */
class LayoutCache(
    @JvmField val annotatedText: StyledText,
    @JvmField val selection: Long,
    @JvmField val composition: PackedRange? = null,
) {
    /** The shrunk build's default-mask form: only text and selection are given. */
    constructor(mask: Int, text: String, selection: Long) : this(StyledText(text), selection)

    val annotated: StyledText get() = annotatedText
    val text: String get() = annotatedText.text
    val key: Long get() = selection

    fun copy(annotated: StyledText = annotatedText, selection: Long = this.selection): LayoutCache =
        LayoutCache(annotated, selection, composition)

    override fun equals(other: Any?): Boolean = other is LayoutCache && other.selection == selection &&
        other.composition == composition && other.annotatedText == annotatedText

    override fun hashCode(): Int = (annotatedText.hashCode() * 31 + selection.hashCode()) * 31 + composition.hashCode()
}

typealias EditorValue = LayoutCache

/** A boxed TextRange, as the composition of a [LayoutCache]. */
data class PackedRange(@JvmField val packed: Long)

/** TextRange helpers over the packed value (start high, end low). */
object SelectionRange {
    @JvmField val defaultSelection: Long = pack(0, 0)

    @JvmStatic fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)

    @JvmStatic fun selectionEquals(a: Long, b: Long): Boolean = a == b

    @JvmStatic fun startOf(packed: Long): Int = TextRange.getStart(packed)

    @JvmStatic fun endOf(packed: Long): Int = TextRange.getEnd(packed)
}

/** Compose's DeleteSurroundingTextCommand: deletes chars before the selection start and after its end. */
class OffsetRange(@JvmField val lengthBeforeCursor: Int, @JvmField val lengthAfterCursor: Int) : EventListener {
    override fun onEvent(buffer: EditingBuffer) {
        val end = buffer.selectionEnd
        buffer.delete(end, minOf(end + lengthAfterCursor, buffer.textBuffer.length()))
        val start = buffer.selectionStart
        buffer.delete(maxOf(0, start - lengthBeforeCursor), start)
    }
}

/** Compose's KeyCommand, in its order (the dispatch switches on the ordinal). */
enum class EditAction {
    LEFT_CHAR, RIGHT_CHAR, RIGHT_WORD, LEFT_WORD, NEXT_PARAGRAPH, PREV_PARAGRAPH, LINE_START, LINE_END,
    LINE_LEFT, LINE_RIGHT, UP, DOWN, CENTER, PAGE_UP, PAGE_DOWN, HOME, END, COPY, PASTE, CUT,
    DELETE_PREV_CHAR, DELETE_NEXT_CHAR, DELETE_PREV_WORD, DELETE_NEXT_WORD, DELETE_FROM_LINE_START,
    DELETE_TO_LINE_END, SELECT_ALL, SELECT_LEFT_CHAR, SELECT_RIGHT_CHAR, SELECT_UP, SELECT_DOWN,
    SELECT_PAGE_UP, SELECT_PAGE_DOWN, SELECT_HOME, SELECT_END, SELECT_LEFT_WORD, SELECT_RIGHT_WORD,
    SELECT_NEXT_PARAGRAPH, SELECT_PREV_PARAGRAPH, SELECT_LINE_START, SELECT_LINE_END, SELECT_LINE_LEFT,
    SELECT_LINE_RIGHT, DESELECT, NEW_LINE, TAB, UNDO, REDO, CHARACTER_PALETTE
}

/** The x a vertical cursor move keeps aiming at, cleared by horizontal moves. */
class CursorXState {
    @JvmField var preferredX: Float? = null
}

/** A node of the undo/redo stacks. */
class StackNode(@JvmField var next: StackNode?, @JvmField var item: Any?) {
    constructor(next: StackNode?, item: Any?, mask: Int) : this(next, item)
}

/** Compose's UndoManager: snapshots of the field's value, capped by stored text length. */
class EditHistory(private val maxStoredChars: Int = 100_000) {
    @JvmField var undoStack: StackNode? = null
    @JvmField var redoStack: StackNode? = null
    @JvmField var storedChars = 0

    fun record(value: EditorValue) {
        val top = undoStack
        if (top != null && top.item == value) return
        // Same text as the top: only the selection changed, so the top is replaced.
        if (top != null && (top.item as EditorValue).text == value.text) {
            top.item = value
            return
        }
        undoStack = StackNode(top, value)
        redoStack = null
        storedChars += value.text.length
        if (storedChars > maxStoredChars) {
            var node = undoStack
            while (node?.next?.next != null) node = node.next
            node?.next?.let { storedChars -= (it.item as EditorValue).text.length }
            node?.next = null
        }
    }
}

/** What the copy, paste and cut keys call on the field's selection manager. */
interface TextSelectionActions {
    fun copy(cancelSelection: Boolean)
    fun paste()
    fun cut()
}

/** The text field that key commands edit (Compose's TextFieldKeyInput). */
class EditorContext(
    @JvmField var value: EditorValue,
    @JvmField val selectionManager: TextSelectionActions,
    @JvmField val singleLine: Boolean,
    @JvmField val history: EditHistory,
    @JvmField val onValueChange: (EditorValue) -> Unit,
    val imeAction: ImeAction = ImeAction.Default,
    // No keyboard action handler: the action is reported as not handled.
    @JvmField val fieldState: EditorFieldState = EditorFieldState { false },
) {
    /** Runs the edit commands on a buffer holding the current value and reports the result. */
    fun applyCommands(commands: List<EventListener>) {
        val current = value
        val buffer = EditingBuffer(current.text, TextRange.getStart(current.selection), TextRange.getEnd(current.selection))
        commands.forEach { it.onEvent(buffer) }
        val next = LayoutCache(StyledText(buffer.toString()), SelectionRange.pack(buffer.selectionStart, buffer.selectionEnd))
        history.record(next)
        value = next
        onValueChange(next)
    }
}

/** A text layout with the height of the visible part of the field, for page moves. */
class TextViewport(@JvmField val layout: TextLayoutResult, @JvmField val visibleHeight: Float)

/** Compose's TextFieldPreparedSelection: cursor moves on a copy of the value before it is applied. */
class EditorState(
    @JvmField val originalValue: EditorValue,
    @JvmField val textLayout: TextLayoutResult?,
    @JvmField val viewportLayout: TextViewport?,
    @JvmField val cursorState: CursorXState,
) {
    @JvmField var annotated: StyledText = originalValue.annotatedText
    @JvmField var selection: Long = originalValue.selection

    private val text: String get() = annotated.text
    private val end: Int get() = TextRange.getEnd(selection)

    fun setSelection(start: Int, end: Int) {
        selection = SelectionRange.pack(start, end)
    }

    private fun setCursor(offset: Int) = setSelection(offset, offset)

    /** Keeps the anchor of the original selection and takes the moved cursor as the new end. */
    fun extendSelection() {
        setSelection(TextRange.getStart(originalValue.selection), end)
    }

    fun isLtr(): Boolean = textLayout?.getParagraphDirection(end) != ResolvedTextDirection.Rtl

    fun moveLeft() {
        cursorState.preferredX = null
        if (text.isNotEmpty()) if (isLtr()) moveCharBack() else moveCharForward()
    }

    fun moveRight() {
        cursorState.preferredX = null
        if (text.isNotEmpty()) if (isLtr()) moveCharForward() else moveCharBack()
    }

    private fun moveCharBack() {
        val it = BreakIterator.getCharacterInstance().also { b -> b.setText(text) }
        val prev = it.preceding(end.coerceIn(0, text.length))
        if (prev != BreakIterator.DONE) setCursor(prev)
    }

    private fun moveCharForward() {
        val it = BreakIterator.getCharacterInstance().also { b -> b.setText(text) }
        val next = it.following(end.coerceIn(0, text.length))
        if (next != BreakIterator.DONE) setCursor(next)
    }

    fun nextWordOffset(): Int? {
        if (end >= text.length) return null
        val words = BreakIterator.getWordInstance().also { it.setText(text) }
        var offset = words.following(end)
        // Skips to the end of a word, not to the start of the spaces after one.
        while (offset != BreakIterator.DONE && offset < text.length && !text[offset - 1].isLetterOrDigit()) {
            offset = words.next()
        }
        return if (offset == BreakIterator.DONE) text.length else offset
    }

    fun previousWordOffset(): Int? {
        if (end <= 0) return null
        val words = BreakIterator.getWordInstance().also { it.setText(text) }
        var offset = words.preceding(end.coerceAtMost(text.length))
        while (offset != BreakIterator.DONE && offset > 0 && !text[offset].isLetterOrDigit()) {
            offset = words.previous()
        }
        return if (offset == BreakIterator.DONE) 0 else offset
    }

    fun previousWordStart(): Int? = previousWordOffset()

    fun nextWordEnd(): Int? = nextWordOffset()

    /** Line bounds come from the layout; without one, from the paragraph around the cursor. */
    fun lineStart(): Int? {
        val layout = textLayout ?: return text.lastIndexOf('\n', end - 1) + 1
        return layout.getLineStart(layout.getLineForOffset(end))
    }

    fun lineEnd(): Int? {
        val layout = textLayout ?: return text.indexOf('\n', end).let { if (it < 0) text.length else it }
        return layout.getLineEnd(layout.getLineForOffset(end), true)
    }

    fun moveToLineStart() {
        cursorState.preferredX = null
        lineStart()?.let { setCursor(it) }
    }

    fun moveToLineEnd() {
        cursorState.preferredX = null
        lineEnd()?.let { setCursor(it) }
    }

    fun moveToNextParagraph() {
        cursorState.preferredX = null
        if (text.isEmpty()) return
        val next = text.indexOf('\n', end + 1)
        setCursor(if (next < 0) text.length else next)
    }

    fun moveToPreviousParagraph() {
        cursorState.preferredX = null
        if (text.isEmpty()) return
        setCursor(if (end <= 1) 0 else text.lastIndexOf('\n', end - 2) + 1)
    }

    /** The offset [lines] lines away at the remembered x (Compose's jumpByLinesOffset). */
    fun verticalOffset(layout: TextLayoutResult, lines: Int): Int {
        val x = cursorState.preferredX ?: layout.getCursorRect(end).left.also { cursorState.preferredX = it }
        val target = layout.getLineForOffset(end) + lines
        if (target < 0) return 0
        if (target >= layout.lineCount) return text.length
        val y = layout.getLineBottom(target) - 1
        if (isLtr() && x >= layout.getLineRight(target) || !isLtr() && x <= layout.getLineLeft(target)) {
            return layout.getLineEnd(target, true)
        }
        return layout.getOffsetForPosition(Offset(x, y))
    }

    /** The offset one visible height up or down at the cursor's x. */
    fun pageOffset(viewport: TextViewport, pages: Int): Int {
        val cursor = viewport.layout.getCursorRect(end)
        val y = cursor.top + pages * viewport.visibleHeight
        return viewport.layout.getOffsetForPosition(Offset(cursor.left, y))
    }

    /** A selection is deleted as a whole; else the rule gives the command for the collapsed cursor. */
    fun deleteCommands(rule: Function1<EditorState, Any?>): List<EventListener>? {
        if (!TextRange.getCollapsed(selection)) {
            val min = minOf(TextRange.getStart(selection), end)
            return listOf(CommitTextCommand("", 0), SelectionSetter(min))
        }
        return (rule.invoke(this) as EventListener?)?.let { listOf(it) }
    }

    /** Compose's SetSelectionCommand for a collapsed cursor. */
    private class SelectionSetter(private val offset: Int) : EventListener {
        override fun onEvent(buffer: EditingBuffer) {
            val at = offset.coerceIn(0, buffer.textBuffer.length())
            buffer.setSelection(at, at)
        }
    }
}

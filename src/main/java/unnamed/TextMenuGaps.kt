package unnamed

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuKeys
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.text.AnnotatedString
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Settles a modal sheet after a drag ends (material3's settleToDismiss); the velocity is the drag's. */
class WidgetUpdateBlock(
    private val sheet: Widget,
    @Suppress("unused") private val velocity: Float,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.draggableState.settle()
    }
}

/** Once the settle ends, a sheet that ended hidden reports its dismissal. */
class WidgetCompletion(
    private val sheet: Widget,
    private val onDismiss: () -> Unit,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!sheet.isVisible) onDismiss()
    }
}

typealias ControllerStateMachine = DrawerState

typealias ActionBlock<T> = AccessibilityAction<T>

/** The drawer's pane semantics. */
object PageItems {
    @JvmStatic
    fun setText(receiver: SemanticsPropertyReceiver, title: String) {
        receiver.paneTitle = title
    }
}

object PageActionType {
    @JvmField
    val Close = SemanticsActions.Dismiss
}

/** The open drawer's dismiss action: closes it in the drawer's scope. */
class ControllerOpenBlock(private val drawer: DrawerState, private val scope: CoroutineScope) : () -> Boolean {
    override fun invoke(): Boolean {
        scope.launch { drawer.close() }
        return true
    }
}

/** The components of a text field's context menu, in order. */
class ContextMenuHolder {
    @JvmField
    val items: MutableList<Any?> = ArrayList()
}

object Separator {
    @JvmField
    val DIVIDER: Any = TextContextMenuSeparator
}

val BorderModifier.cutKey: Any get() = TextContextMenuKeys.CutKey
val BorderModifier.copyKey: Any get() = TextContextMenuKeys.CopyKey
val BorderModifier.pasteKey: Any get() = TextContextMenuKeys.PasteKey
val BorderModifier.selectAllKey: Any get() = TextContextMenuKeys.SelectAllKey

/** The autofill entry of the text context menu. */
enum class MenuItemKind(val key: Any, val labelRes: Int, val iconAttr: Int) {
    Autofill(TextContextMenuKeys.AutofillKey, android.R.string.autofill, 0),
}

/** Whether the reader's clipboard holds text to paste. */
val ReaderController.canPasteState: State<Boolean>
    get() = mutableStateOf((clipboard as? ClipboardManager)?.hasText() == true)

/** Cut (1), copy (2) or paste (3) on the reader's selection through its clipboard. */
class CoreConfiguration(
    private val reader: ReaderController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(scope: Any) {
        val clipboard = reader.clipboard as? ClipboardManager ?: return
        val value = reader.value()
        val text = value.annotated
        val start = minOf(TextRange.getStart(value.selection), TextRange.getEnd(value.selection)).coerceIn(0, text.length)
        val end = maxOf(TextRange.getStart(value.selection), TextRange.getEnd(value.selection)).coerceIn(0, text.length)
        when (kind) {
            1, 2 -> {
                if (start == end) return
                clipboard.setText(text.subSequence(start, end))
                if (kind == 1 && reader.isEditable()) {
                    val rest = AnnotatedString.Builder().apply { append(text.subSequence(0, start)); append(text.subSequence(end, text.length)) }.toAnnotatedString()
                    reader.onValueChange(ReaderController.Value(rest, packRange(start, start)))
                }
            }
            3 -> {
                val pasted = clipboard.getText() ?: return
                if (!reader.isEditable()) return
                val merged = AnnotatedString.Builder().apply { append(text.subSequence(0, start)); append(pasted); append(text.subSequence(end, text.length)) }.toAnnotatedString()
                val cursor = start + pasted.length
                reader.onValueChange(ReaderController.Value(merged, packRange(cursor, cursor)))
            }
        }
    }
}

/** Reader menu actions: select all (0), hide the selection handles (1), ask for autofill (2). */
class TextMenuAction(private val reader: ReaderController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val length = reader.value().annotated.length
                reader.onValueChange(ReaderController.Value(reader.value().annotated, packRange(0, length)))
            }
            1 -> reader.handleState.value = null
            else -> reader.events.trySend(MenuItemKind.Autofill)
        }
    }
}

/** A context menu item's click: runs the action, then the follow-up, then closes the menu. */
class TextMenuItemClick(
    private val action: () -> Any?,
    private val then: (() -> Any?)?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : (Any?) -> Any? {
    override fun invoke(session: Any?): Any? {
        action()
        then?.invoke()
        (session as? TextContextMenuSession)?.close()
        return Unit
    }
}

/** Runs a menu callback in the launched coroutine (started undispatched by its caller). */
class UndispatchedCallback(
    private val callback: (Any) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(scope)
    }
}

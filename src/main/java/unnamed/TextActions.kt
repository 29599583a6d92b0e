package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

// The text context menu's pieces (entries, separators, the text-processing apps) and small platform
// UI calls, under the names of the compiled text code.

/** An entry of the text context menu. */
interface TextMenuEntry

/** The line between groups of entries. */
object MenuSeparator : TextMenuEntry {
    @JvmStatic val instance: MenuSeparator get() = this
}

/** The key of a menu entry: its position among the entries of its group. */
data class IndexedKey(val index: Int)

/** A labelled menu entry that runs action when picked. */
class TextActionItem(val key: Any, val label: String, val leadingIcon: Int, val action: () -> Unit) : TextMenuEntry

/** A growable list with its backing array exposed, as the menu builder reads it. */
class ItemBuffer(capacity: Int = 16) {
    @JvmField var content: Array<Any?> = arrayOfNulls(capacity)
    var size: Int = 0
        private set
    var view: ItemListView? = null

    fun add(item: Any?) {
        if (size == content.size) content = content.copyOf(maxOf(4, size * 2))
        content[size++] = item
    }

    fun removeAt(index: Int): Any? {
        val item = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return item
    }

    fun isEmpty(): Boolean = size == 0
}

/** A read-only list view of an [ItemBuffer]. */
@Suppress("UNUSED_PARAMETER")
class ItemListView(val buffer: ItemBuffer, kind: Byte) : AbstractList<Any?>() {
    override val size: Int get() = buffer.size

    override fun get(index: Int): Any? = if (index in 0 until buffer.size) buffer.content[index] else throw IndexOutOfBoundsException("$index")
}

/** The final entries of a text context menu. */
class TextActionList(val entries: List<Any?>) {
    companion object {
        @JvmField val empty = TextActionList(emptyList())
    }
}

/** Gathers menu entries and the filters that entries must pass. */
class TextActionCollector {
    val items = ItemBuffer()
    val filters = ItemBuffer()

    fun addFilter(filter: Function1<*, *>) = filters.add(filter)
}

/** Opens a text-processing app (ACTION_PROCESS_TEXT) on the selected text, telling it whether the text is read-only. */
@Suppress("UNUSED_PARAMETER")
class TextProcessorAction(val context: Context, val app: ResolveInfo, val readOnly: Boolean, val text: String, val selection: Long) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
            .setClassName(app.activityInfo.packageName, app.activityInfo.name)
            .putExtra(Intent.EXTRA_PROCESS_TEXT, text.substring(TextSelection.min(selection), TextSelection.max(selection)))
            .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

object PlatformUi {
    /** The apps that process selected text. */
    @JvmField
    val textProcessorQuery: (Context) -> List<ResolveInfo> = { context ->
        context.packageManager.queryIntentActivities(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)
    }

    /** A dialog showing content (a sheet's rows, one under another) until dismissed. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun dialog(onDismiss: Function0<*>, content: Any?, composer: RealComposer, changed: Int) {
        composer.emit {
            Dialog({ onDismiss() }) {
                Surface(shape = CornerShapes.MEDIUM, color = DialogContainerColor) {
                    Column(Modifier.padding(vertical = 8.dp).verticalScroll(rememberScrollState())) { (content as @Composable () -> Unit)() }
                }
            }
        }
    }
}

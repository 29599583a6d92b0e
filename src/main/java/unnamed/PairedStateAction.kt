package unnamed

import androidx.compose.runtime.MutableState

/** The selection bar's edit-categories action: hands the current selection to the category editor's state, which opens it. */
class PairedStateAction(private val selection: MutableState<Any?>, private val target: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        target.value = (selection.value as Iterable<*>).toList()
    }
}

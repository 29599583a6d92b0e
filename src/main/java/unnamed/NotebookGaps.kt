package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer as RealComposer

/** A book of the notebook with its annotations; the tag chips list each book's format once. */
class NotebookEntry(val details: Book, val annotations: List<Annotation>)

/** What the notebook screen shows: the books that hold annotations, and the annotations themselves. */
class NotebookUiState(val entries: List<NotebookEntry>, val annotations: List<Annotation>)

/** A tag chip's label: the format, or "All" for the chip that clears the tag (as the language filters name it). */
class TagFilterLabel(val tag: Any?, val selectedTag: MutableState<Any?>, val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            Text(tag?.toString() ?: "All", fontWeight = if (selectedTag.value == tag) FontWeight.Bold else FontWeight.Normal)
        }
        return Unit
    }
}

/** The search field's change handler: the typed text goes into the state. */
class SetValueAction(val state: MutableState<Any?>, val kind: Byte) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        state.value = value
    }
}

/** A filter button's click: the filter name becomes the selected one. */
class ValueSelectAction(val value: Any?, val state: MutableState<Any?>, val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        state.value = value
    }
}

package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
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

object NotebookWidgets {
    /** The notebook's search field; the parameters left to their defaults (mask) are not read. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun searchField(
        query: String?, onQueryChange: Function1<*, *>, placeholder: String, modifier: Modifier?, leading: Any?,
        corner: Float, autoFocus: Boolean, composer: RealComposer, changed: Int, default: Int,
    ) = composer.emit {
        OutlinedTextField(
            value = query.orEmpty(),
            onValueChange = { (onQueryChange as (Any?) -> Any?)(it) },
            modifier = modifier ?: Modifier,
            placeholder = { Text(placeholder) },
            singleLine = true,
        )
    }

    /** A filter button with its icon, selected when its filter is the chosen one. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun filterButton(
        label: String, modifier: Modifier?, selected: Boolean, onClick: Function0<*>, icon: ImageVector,
        composer: RealComposer, changed: Int, default: Int,
    ) = composer.emit {
        FilterChip(
            selected = selected,
            onClick = { onClick() },
            label = { Text(label) },
            modifier = modifier ?: Modifier,
            leadingIcon = { Icon(icon, null, Modifier.size(18.dp)) },
        )
    }
}

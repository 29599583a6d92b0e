/*
 * Wraps Material3's DropdownMenu and DropdownMenuItem for callers that pass raw arguments: a
 * packed offset, a packed colour and a bitmask marking which parameters were left at their
 * defaults. qe.a unpacks these values and builds the menu inside composer.emit. optionItems fills
 * the menu's column with one row per option, marks the current choice, and on a click writes the
 * choice and clears the open flag in the shared MutableState holders.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** Material3's DropdownMenu under its shrunk name; the offset is a packed DpOffset, the colour a packed Color. */
object qe {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(expanded: Boolean, onDismiss: Function0<*>, modifier: Modifier?, offset: Long, scrollState: Any?, properties: Any?, shape: Any?,
          containerColor: Long, tonalElevation: Float, content: Any, composer: RealComposer, changed: Int, default: Int) {
        // content arrives untyped; composedBlock gives it back as the column-scoped body that
        // DropdownMenu expects.
        val body = composedBlock<@Composable ColumnScope.() -> Unit>(content)
        composer.emit {
            // The offset long holds the x dp value's float bits in its high 32 bits and y in its
            // low 32 bits, so x = 4f, y = 0f arrives as 0x40800000_00000000. If bit 8 of default
            // is set, the offset is ignored and DpOffset(0.dp, 0.dp) is used. If bit 128 is set,
            // MenuDefaults.containerColor replaces the packed colour.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { onDismiss() },
                modifier = modifier ?: Modifier,
                offset = if (default and 8 == 0) DpOffset(Float.fromBits((offset shr 32).toInt()).dp, Float.fromBits(offset.toInt()).dp) else DpOffset(0.dp, 0.dp),
                containerColor = if (default and 128 == 0) Color(containerColor.toULong()) else MenuDefaults.containerColor,
                content = body,
            )
        }
    }
}

/** One menu row per option; picking one stores it in [selected] and closes the menu. */
internal fun ColumnScope.optionItems(options: List<Pair<Any?, String>>, selected: MutableState<Any?>, open: MutableState<Any?>,
                                     composer: RealComposer) {
    composer.emit {
        for ((value, label) in options) {
            // Rows follow the order of options. A row whose value equals selected.value gets a
            // check-mark prefix. A click stores the value first and then sets open to false.
            DropdownMenuItem(
                text = { Text(if (value == selected.value) "\u2713 $label" else label) },
                onClick = {
                    selected.value = value
                    open.value = false
                },
            )
        }
    }
}

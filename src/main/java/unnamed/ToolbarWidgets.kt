package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** The series header bar's controls as its compiled code calls them (masks: bit set = default). */
object ToolbarWidgets {
    /** An icon button [size] dp wide; an active one (search open, filter set) is tinted with the accent. */
    @JvmStatic
    fun ToolbarIconButton(icon: ImageVector, description: String?, onClick: Function0<*>, modifier: Modifier?, size: Float,
                          emphasized: Boolean, tint: Long, active: Boolean, composer: RealComposer, changed: Int, default: Int) {
        composer.emit {
            IconButton(onClick = { onClick() }, modifier = (if (default and 8 == 0 && modifier != null) modifier else Modifier).size(size.dp)) {
                val color = when {
                    active || emphasized -> Color(ColorPalette.accent.toULong())
                    default and 64 == 0 && tint != 0L -> Color(tint.toULong())
                    else -> LocalContentColor.current
                }
                Icon(icon, contentDescription = description, tint = color)
            }
        }
    }
}

/** Material3's DropdownMenu under its shrunk name; the offset is a packed DpOffset, the colour a packed Color. */
object qe {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(expanded: Boolean, onDismiss: Function0<*>, modifier: Modifier?, offset: Long, scrollState: Any?, properties: Any?, shape: Any?,
          containerColor: Long, tonalElevation: Float, content: Any, composer: RealComposer, changed: Int, default: Int) {
        val body = composedBlock<@Composable ColumnScope.() -> Unit>(content)
        composer.emit {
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

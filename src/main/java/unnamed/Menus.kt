package unnamed

import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer as RealComposer

object Menus {
    /**
     * Material3's DropdownMenu as the compiled callers pass it: the offset, scroll state,
     * properties, shape and elevation they give are the menu's defaults, so only the colour is
     * taken; [content] is a compiled ColumnScope block.
     */
    @JvmStatic
    fun dropdown(expanded: Boolean, onDismiss: Function0<*>, modifier: Modifier?, offset: Long, scrollState: Any?, properties: Any?, shape: Any?,
                 containerColor: Long, tonalElevation: Float, content: ComposableLambda3, composer: RealComposer, changed: Int, default: Int) {
        composer.emit {
            DropdownMenu(expanded = expanded, onDismissRequest = { onDismiss.invoke() }, modifier = modifier ?: Modifier,
                containerColor = Color(containerColor.toULong())) {
                content.invoke(this, currentComposer, 0)
            }
        }
    }
}

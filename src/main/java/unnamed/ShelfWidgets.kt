package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Link
import androidx.compose.material3.Surface
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.runtime.Composer as RealComposer

/** The shelf screens' widgets: the app components under the names these screens call. */
object ShelfWidgets {
    @JvmStatic
    fun linkIcon(): ImageVector = Icons.Filled.Link

    @JvmStatic
    fun addIcon(): ImageVector = Icons.Filled.Add

    /** The labelled text field (see [Components.textField] for the masks). */
    @JvmStatic
    fun TextInput(changed: Int, default: Int, composer: RealComposer, modifier: Modifier?, label: String, value: String,
                  onValueChange: Function1<*, *>, singleLine: Boolean, readOnly: Boolean) {
        @Suppress("UNCHECKED_CAST")
        Components.textField(changed, default, composer, modifier, label, value, onValueChange as Function1<String, Any?>, singleLine, readOnly)
    }

    /** A dialog that shows [content] on a rounded surface; a tap outside or back dismisses it. */
    @JvmStatic
    fun ListDialog(onDismiss: Function0<*>, content: ComposableLambda3, composer: RealComposer, changed: Int) {
        composer.emit {
            Dialog(onDismissRequest = { onDismiss.invoke() }) {
                Surface(shape = RoundedCornerShape(16.dp), color = DialogContainerColor) {
                    Box(Modifier.padding(16.dp)) { content.invoke(currentComposer, 0) }
                }
            }
        }
    }
}

object MoreWidgets {
    @JvmStatic
    fun dropdownIcon(): ImageVector = AppIcons.dropdownArrow()
}

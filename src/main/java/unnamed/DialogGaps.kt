@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.material3.AlertDialogContent
import androidx.compose.material3.AlertDialogFlowRow
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

// The dialog gaps of the compose widgets (E2's part): Material's AlertDialog internals under the names the compiled dialog code gives them.

/** A shape as the compiled dialog code passes it: every call goes to the Compose shape it wraps. */
class ShapeSpec(@JvmField val shape: Shape) : Shape by shape

/** The colour of a theme role in [scheme], packed (Color.value). */
fun colorOf(role: ColorRole, scheme: ColorScheme): Long = when (role) {
    ColorRole.Primary -> scheme.primary
    ColorRole.Secondary -> scheme.secondary
    ColorRole.Error -> scheme.error
    ColorRole.OnSurface -> scheme.onSurface
    ColorRole.OnSurfaceVariant -> scheme.onSurfaceVariant
    ColorRole.Outline -> scheme.outline
    ColorRole.SurfaceContainer -> scheme.surfaceContainer
    ColorRole.SurfaceContainerHigh -> scheme.surfaceContainerHigh
}.value.toLong()

/**
 * A dialog's slots as one composable; kind 1 is the dialog's buttons: the dismiss button, then the
 * confirm button, in Material's AlertDialogFlowRow (8 dp apart, rows 12 dp apart).
 */
@Suppress("UNCHECKED_CAST")
class SlotContent(
    @JvmField val actions: Function2<*, *, *>?,
    @JvmField val body: Function2<*, *, *>?,
    @JvmField val kind: Byte,
) : (RealComposer, Int) -> Unit, RestartContent {
    override fun invoke(composer: RealComposer, changed: Int) = when (kind.toInt()) {
        1 -> composer.emit {
            AlertDialogFlowRow(8.dp, 12.dp) {
                (actions as ((RealComposer, Int) -> Unit)?)?.invoke(currentComposer, 0)
                (body as ((RealComposer, Int) -> Unit)?)?.invoke(currentComposer, 0)
            }
        }
        else -> error("No slot content of kind $kind")
    }

    override fun render(changed: Int, composer: RealComposer) = invoke(composer, changed)
}

/** Material's AlertDialog content (AlertDialogContent): the buttons, icon, title and text slots on the dialog's surface, in their colours. */
object ScaffoldLayout {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(
        buttons: ComposableLambda3, icon: Function2<*, *, *>?, title: Function2<*, *, *>?, text: Function2<*, *, *>?,
        shape: ShapeSpec, containerColor: Long, buttonContentColor: Long, iconContentColor: Long,
        titleContentColor: Long, textContentColor: Long, composer: RealComposer, changed: Int,
    ) {
        fun slot(block: Function2<*, *, *>?): (@androidx.compose.runtime.Composable () -> Unit)? =
            (block as ((RealComposer, Int) -> Unit)?)?.let { b -> { b.invoke(currentComposer, 0) } }
        composer.emit {
            AlertDialogContent(
                buttons = { (buttons as (RealComposer, Int) -> Unit).invoke(currentComposer, 0) },
                modifier = Modifier,
                icon = slot(icon),
                title = slot(title),
                text = slot(text),
                shape = shape,
                containerColor = Color(containerColor.toULong()),
                tonalElevation = 0.dp,
                buttonContentColor = Color(buttonContentColor.toULong()),
                iconContentColor = Color(iconContentColor.toULong()),
                titleContentColor = Color(titleContentColor.toULong()),
                textContentColor = Color(textContentColor.toULong()),
            )
        }
    }
}

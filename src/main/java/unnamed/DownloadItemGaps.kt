package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composer as RealComposer

/** The download rows' icons, progress bar and icon button under the names they call. */
object CommonIcons {
    @JvmStatic fun close(): ImageVector = IconsAndScroll.closeIcon()
}

fun Defaults.linearProgress(progress: Float, modifier: Modifier?, color: Long, composer: RealComposer, changed: Int, default: Int) =
    ProgressBars.linearProgress(progress, modifier, color, composer, changed, default)

fun Defaults.iconButton(icon: ImageVector, description: String?, onClick: Function0<*>, modifier: Modifier?, size: Float,
                        emphasized: Boolean, tint: Long, active: Boolean, composer: RealComposer, changed: Int, default: Int) =
    Widgets.iconButton(icon, description, onClick, modifier, size, emphasized, tint, active, composer, changed, default)

typealias ShapeTokens = AppShapes
typealias SurfaceModifiers = BackgroundModifiers

val ModifierChain.rectangle: androidx.compose.ui.graphics.Shape get() = androidx.compose.ui.graphics.RectangleShape

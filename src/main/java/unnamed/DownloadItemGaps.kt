package unnamed

import androidx.compose.ui.graphics.vector.ImageVector

/** The download rows' icons under the names they call. */
object CommonIcons {
    @JvmStatic fun close(): ImageVector = IconsAndScroll.closeIcon()
}

typealias ShapeTokens = AppShapes
typealias SurfaceModifiers = BackgroundModifiers

val ModifierChain.rectangle: androidx.compose.ui.graphics.Shape get() = androidx.compose.ui.graphics.RectangleShape

package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composer as RealComposer

/** The chapter panel's pill icons. */
object ChevronIcons {
    @JvmStatic fun down(): ImageVector = Icons.Filled.ArrowDropDown
}

object SortIcons {
    @JvmStatic fun swap(): ImageVector = Icons.Filled.SwapVert
}

/** The chapter panel's menus take the app's dialog background, as the shelf menus do. */
object MenuColors {
    @JvmField val background: Long = Palette.DIALOG_BG
}

/** The chapter panel's dropdown menus: Material3's DropdownMenu through Menus.dropdown. */
object MenuPopup {
    @JvmStatic
    fun show(expanded: Boolean, onDismiss: () -> Unit, modifier: Modifier?, offset: Long, scrollState: Any?, properties: Any?, shape: Any?,
             containerColor: Long, tonalElevation: Float, content: ComposableLambda3, composer: RealComposer, changed: Int, default: Int) =
        Menus.dropdown(expanded, onDismiss, modifier, offset, scrollState, properties, shape, containerColor, tonalElevation, content, composer, changed, default)
}

typealias VisibilityAnimator = VisibilityDefaults

/** The layout node's setters write through the composer's applier as they are recorded, so no update is left to flush. */
object NodeUpdater {
    @JvmStatic fun commit(composer: RealComposer) = Unit
}

/** Compose's changed(Boolean) under the name the chapter panel calls. */
fun RealComposer.changedFlag(value: Boolean): Boolean = changed(value)

/** Closes a node (true) or a replace group (false). */
fun RealComposer.end(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** AnimatedVisibility (null arguments take Compose's defaults) under the name the chapter panel calls. */
fun VisibilityDefaults.show(visible: Boolean, modifier: Modifier?, enter: androidx.compose.animation.EnterTransition?,
                            exit: androidx.compose.animation.ExitTransition?, label: String?, content: Function3<*, *, *, *>,
                            composer: RealComposer, changed: Int) =
    animatedVisibility(visible, modifier, enter, exit, label, content, composer, changed)

package unnamed

import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw

object AtomicFieldUpdater {
    /** The modifier a layout node gets (composed modifiers materialized). */
    @JvmStatic
    fun modifierOf(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) =
        ModifierChain.resolveModifier(composer, modifier)

    /** [modifierOf] under the name the stats' recent-session rows call. */
    @JvmStatic
    fun materialize(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) =
        ModifierChain.resolveModifier(composer, modifier)

    /** [modifierOf] under the name the download summary calls. */
    @JvmStatic
    fun G(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) =
        ModifierChain.resolveModifier(composer, modifier)

    @JvmField val defaultShape: androidx.compose.ui.graphics.Shape = ColorSet.cardShape
    /** The import sheet's backdrop and panel background shape: plain rectangle. */
    @JvmField val noOpCallback: androidx.compose.ui.graphics.Shape = androidx.compose.ui.graphics.RectangleShape
    @JvmField val barShape: androidx.compose.ui.graphics.Shape = ColorSet.barShape

    /** Redraws a node whose drawn state changed. */
    @JvmStatic
    fun notifyState(node: DrawModifierNode) = node.invalidateDraw()
}

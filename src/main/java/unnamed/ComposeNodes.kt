package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

/** Compose's ComposeUiNode role: the setters the node-applier lambdas call on a layout node. */
interface ComposeNodes {
    fun setModifier(modifier: Modifier)
    fun setMeasurePolicy(measurePolicy: MeasurePolicy)

    companion object {
        /** The layout node factory the import sheet checks before it starts a node. */
        @JvmField val defaults: () -> Any = androidx.compose.ui.node.ComposeUiNode.Constructor
        /** ComposeUiNode's companion, which the download summary touches before it starts its nodes. */
        @JvmField val g: Any = androidx.compose.ui.node.ComposeUiNode.Companion
    }
}

package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

/** Compose's ComposeUiNode role: the setters the node-applier lambdas call on a layout node. */
interface ComposeNodes {
    fun setModifier(modifier: Modifier)
    fun setMeasurePolicy(measurePolicy: MeasurePolicy)
}

package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The node of an offset modifier: moves its content by x, y (mirrored in right-to-left layouts when rtlAware). */
class OffsetNode : ModifierNode() {
    var x: Dp = 0.dp
    var y: Dp = 0.dp
    @JvmField var rtlAware: Boolean = true
}

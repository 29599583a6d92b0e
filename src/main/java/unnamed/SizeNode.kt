package unnamed

import androidx.compose.ui.unit.Dp

/** The node of a size modifier: preferred and minimum sizes, and whether incoming constraints win. */
class SizeNode : ModifierNode() {
    var width: Dp = Dp.Unspecified
    var height: Dp = Dp.Unspecified
    var minWidth: Dp = Dp.Unspecified
    var minHeight: Dp = Dp.Unspecified
    @JvmField var enforceIncoming: Boolean = true
}

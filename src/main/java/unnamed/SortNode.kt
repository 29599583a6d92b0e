package unnamed

import androidx.compose.foundation.layout.IntrinsicSize

/** The node of an intrinsic-size modifier: whether the child is sized to its min or max intrinsic width, and whether incoming constraints win. */
class SortNode : ModifierNode() {
    var mode: IntrinsicSize = IntrinsicSize.Max
    @JvmField var enabled: Boolean = true
}

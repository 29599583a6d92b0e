package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions as SemanticsActionKeys
import androidx.compose.ui.semantics.SemanticsProperties as SemanticsPropertyKeys

// Scrolls the holder's node vertically by a delta through its offset-scroll action and returns
// the consumed distance, flipping the sign both ways when the node scrolls in reverse.
internal fun verticalScrollBy(holder: ScrollableNodeHolder): suspend (Float) -> Float = { delta ->
    val scrollByOffset = checkNotNull(
        holder.node.config.props[SemanticsActionKeys.ScrollByOffset] as (suspend (Offset) -> Offset)?,
    )
    val reverseScrolling =
        holder.node.config[SemanticsPropertyKeys.VerticalScrollAxisRange].reverseScrolling
    val offset = if (reverseScrolling) -delta else delta
    // Offset packs x into the high 32 bits and y into the low 32 bits.
    val packed = (0f.toRawBits().toLong() shl 32) or (offset.toRawBits().toLong() and 0xFFFFFFFFL)
    val consumed = scrollByOffset(Offset(packed))
    val consumedY = Float.fromBits((consumed.packedValue and 0xFFFFFFFFL).toInt())
    if (reverseScrolling) -consumedY else consumedY
}

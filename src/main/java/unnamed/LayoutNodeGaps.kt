package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Gaps of the compiled layout modifier nodes (padding, minimum size, alignment parent data).

/** Compose's IntrinsicMeasureScope with dp rounded to pixels from a raw dp float. */
interface Node3 : IntrinsicMeasureScope {
    fun roundToPx(dp: Float): Int = dp.dp.roundToPx()
}

/** Compose's PaddingValues with its four sides read as raw dp floats. */
class PaddingValues(@JvmField val values: androidx.compose.foundation.layout.PaddingValues) {
    constructor(start: Float, top: Float, end: Float, bottom: Float) :
        this(androidx.compose.foundation.layout.PaddingValues(start.dp, top.dp, end.dp, bottom.dp))

    @JvmField val top: Float = values.calculateTopPadding().value
    @JvmField val bottom: Float = values.calculateBottomPadding().value

    fun calculateLeftPadding(layoutDirection: LayoutDirection): Float = values.calculateLeftPadding(layoutDirection).value

    fun calculateRightPadding(layoutDirection: LayoutDirection): Float = values.calculateRightPadding(layoutDirection).value
}

/** Compose's precondition failure of a layout node. */
object Assertions {
    @JvmStatic fun require(message: String): Nothing = throw IllegalArgumentException(message)
}

/** Places a measured child at a fixed pixel position (kind 2: the padding node's left and top offsets). */
class PlacementBlock(
    @JvmField val child: PlacedChild,
    @JvmField val x: Int,
    @JvmField val y: Int,
    @JvmField val kind: Byte,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { child.placeable.place(x, y) }
}

/** Places a measured child at the layout's origin, mirrored under right-to-left (kind 16: the minimum-size node). */
class WaitAction(@JvmField val child: PlacedChild, @JvmField val kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { child.placeable.placeRelative(0, 0) }
}

/** Compose's ParentDataModifierNode: the parent data a node hands its layout's parent. */
interface ParentDataProvider {
    fun transform(density: Density2, parentData: Any?): Any?
}

/** A row child's cross-axis alignment from a horizontal alignment (Compose's CrossAxisAlignment.horizontal). */
class AlignmentSpec(@JvmField val alignment: IntFold) : StateMerger()

/** A two-slot layout's measured children, each with the space (packed width and height) it is aligned in. */
class LayoutHost(
    @JvmField val config: AlignmentConfig,
    @JvmField val firstPlaceable: Placeable,
    @JvmField val firstSpace: Long,
    @JvmField val secondPlaceable: Placeable,
    @JvmField val secondSpace: Long,
)

/** The alignment a two-slot layout places its children with. */
class AlignmentConfig(@JvmField val alignment: Alignment)

/** A placeable's measured width and height, as the two-slot layout's placement lambdas read them. */
val Placeable.first: Int get() = width
val Placeable.second: Int get() = height

/** Compose's Alignment.align for packed sizes (width high, height low). */
fun Alignment.offsetFor(size: Long, space: Long, layoutDirection: LayoutDirection): IntOffset =
    align(IntSize((size shr 32).toInt(), size.toInt()), IntSize((space shr 32).toInt(), space.toInt()), layoutDirection)

/** Places [child] at [position] within this placement scope. */
fun Placeable.PlacementScope.place(child: Placeable, position: IntOffset) = child.place(position)

/*
 * Places measured box children: each size is packed into a Long, and the policy's alignment turns
 * the child size, box size and layout direction into a packed offset that is split into x and y.
 * BoxPlacementAll repeats this for each child.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref

/** Places one box child at the policy's alignment within the box size. */
class BoxPlacement(
    val placeable: ChildMeasurement,
    val measurable: Measurable,
    val scope: MeasureScope2,
    val boxWidth: Int,
    val boxHeight: Int,
    val policy: BoxMeasurePolicy,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        placeAligned(placementScope, placeable, scope, boxWidth, boxHeight, policy.alignment)
    }

    companion object {
        fun placeAligned(placementScope: Placeable.PlacementScope, placeable: ChildMeasurement, scope: MeasureScope2, width: Int, height: Int, alignment: LongComputation) {
            // Width takes the high 32 bits and height the masked low 32 bits, so a 10 by 20 child
            // packs to (10 shl 32) or 20.
            val size = (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xffffffffL)
            val space = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
            val offset = alignment.compute(size, space, BoxDirection(scope.layoutDirection))
            // x comes back from the high half, and y from the low half that toInt keeps.
            with(placementScope) { placeable.place((offset shr 32).toInt(), offset.toInt()) }
        }
    }
}

/** Places every box child at the policy's alignment within the final box size. */
class BoxPlacementAll(
    val placeables: Array<ChildMeasurement?>,
    val measurables: List<Measurable>,
    val scope: MeasureScope2,
    val boxWidth: Ref.IntRef,
    val boxHeight: Ref.IntRef,
    val policy: BoxMeasurePolicy,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        for (placeable in placeables) {
            // The sizes are read from the refs when placement runs, not when this object is built.
            // Every array slot must hold a measured child by then, or !! throws.
            BoxPlacement.placeAligned(placementScope, placeable!!, scope, boxWidth.element, boxHeight.element, policy.alignment)
        }
    }
}

/** The layout direction as the alignment computation reads it. */
class BoxDirection(@JvmField val layoutDirection: androidx.compose.ui.unit.LayoutDirection) : MeasureContext

/*
 * Measures the children of a box-style layout and reports the box size together with a placement
 * block. With no children, the size is the constraint minimums. Otherwise every child is measured
 * with the same content constraints, and the box takes the larger of the minimum and the biggest
 * child along each axis. The one-child and many-child paths differ only in whether a single
 * placeable or an array of them is handed to placement. equals and hashCode depend only on
 * alignment and the propagate flag, so two policies built from equal values compare as equal.
 */
package unnamed

import kotlin.jvm.internal.Ref

class BoxMeasurePolicy(
    val alignment: LongComputation,
    val propagateMinConstraints: Boolean,
) : PackedMeasurePolicy {
    override fun measure(
        scope: MeasureScope2,
        measurables: List<Measurable>,
        constraints: Long
    ): Flow2 {
        // No children: the box takes the minimum width and height from the constraints.
        if (measurables.isEmpty()) {
            return scope.layout(Constraints.minWidth(constraints), Constraints.minHeight(constraints), PlacementLambda(4.toByte()))
        }

        // drops the minimum constraints unless they are propagated
        val contentConstraints =
            if (propagateMinConstraints) {
                constraints
            } else {
                constraints and 0x1fffffffcL.inv()
            }

        return if (measurables.size == 1) {
            val measurable = measurables[0]
            // Each child is prepared before it is measured, and the many-child loop keeps the same
            // order.
            measurable.prepare()
            val placeable = measurable.measure(contentConstraints)
            // The box is at least as large as its constraint minimums, and grows when a child is
            // wider or taller.
            val boxWidth = maxOf(Constraints.minWidth(constraints), placeable.width)
            // For example, with minimums 0 by 50 and a child measuring 120 by 40, the box is 120
            // by 50.
            val boxHeight = maxOf(Constraints.minHeight(constraints), placeable.height)
            scope.layout(
                boxWidth,
                boxHeight,
                BoxPlacement(placeable, measurable, scope, boxWidth, boxHeight, this),
            )
        } else {
            // Slot i holds the measurement of measurables[i], so placement can pair each placeable
            // with its measurable by index.
            val placeables = arrayOfNulls<ChildMeasurement>(measurables.size)
            // The running sizes are kept in refs because the same ref objects are handed to
            // BoxPlacementAll.
            val boxWidth = Ref.IntRef()
            boxWidth.element = Constraints.minWidth(constraints)
            val boxHeight = Ref.IntRef()
            boxHeight.element = Constraints.minHeight(constraints)
            var i = 0
            while (i < measurables.size) {
                val measurable = measurables[i]
                measurable.prepare()
                val placeable = measurable.measure(contentConstraints)
                placeables[i] = placeable
                // This is a running maximum: with a minimum width of 40 and children 30, 80 and 50
                // wide, the width ends at 80.
                boxWidth.element = maxOf(boxWidth.element, placeable.width)
                boxHeight.element = maxOf(boxHeight.element, placeable.height)
                i++
            }
            scope.layout(
                boxWidth.element,
                boxHeight.element,
                BoxPlacementAll(placeables, measurables, scope, boxWidth, boxHeight, this),
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxMeasurePolicy) return false
        // The scope and the children are not part of equality; only these two constructor values
        // are.
        return alignment == other.alignment &&
                propagateMinConstraints == other.propagateMinConstraints
    }

    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + propagateMinConstraints.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=$alignment, propagateMinConstraints=$propagateMinConstraints)"
    }
}

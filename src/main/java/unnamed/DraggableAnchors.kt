/*
 * Holds anchor keys and float positions as parallel sequences whose lengths must match when
 * constructed, and answers three lookups over them: the anchor nearest a position, the nearest
 * anchor on one side of a position, and the position of a given anchor. Each lookup scans the
 * whole array linearly, so its cost grows with the number of anchors.
 */
package unnamed

/**
 * A mapping between anchors and their positions.
 */
class DraggableAnchors(
    val anchors: List<Any?>,
    val positions: FloatArray,
) : AnchorLookup {
    override fun hashCode(): Int {
        return (anchors.hashCode() * 31 + positions.contentHashCode()) * 31 + size
    }

    val size: Int =
        positions.size

    /** Asserting that the input lists have the same length. */
    init {
        // A length mismatch is passed to Requirements.fail, and the message prints both sequences
        // so the mismatch can be seen.
        if (anchors.size != positions.size) {
            Requirements.fail(
                "DraggableAnchors were constructed with inconsistent key-value sizes. Keys: $anchors | Anchors: " +
                    "${positions.toList()}",
            )
        }
    }

    fun closestAnchor(position: Float): Any? {
        var minDistance = Float.POSITIVE_INFINITY
        var num = -1
        for ((index, offset) in positions.withIndex()) {
            val distance = kotlin.math.abs(position - offset)
            // Because the comparison is <=, a tie goes to the later index: with positions [0, 10]
            // and position 5, index 0 is taken at distance 5, then index 1 replaces it at the same
            // distance.
            if (distance <= minDistance) {
                minDistance = distance
                num = index
            }
        }
        // With no positions the loop never runs, num stays -1 and the result is null.
        return if (num == -1) null else anchors.get(num)
    }

    fun closestAnchorInDirection(position: Float, searchUpwards: Boolean): Any? {
        var minDistance: Float = Float.POSITIVE_INFINITY
        var num = -1
        for ((index, offset) in positions.withIndex()) {
            // Anchors on the other side of the position are never chosen over one on this side.
            val distance =
                (if (searchUpwards) offset - position else position - offset).let {
                    // If no anchor is on the searched side, every distance is infinite and
                    // infinite <= infinite still holds, so the last anchor is returned rather than
                    // null: searching upwards from 20 over [0, 10] gives the anchor at index 1.
                    if (it < 0f) Float.POSITIVE_INFINITY else it
                }
            if (distance <= minDistance) {
                minDistance = distance
                num = index
            }
        }
        return if (num == -1) null else anchors.get(num)
    }

    fun positionOf(anchor: Any?): Float {
        val index = anchors.indexOf(anchor)
        // indexOf returns -1 for an absent anchor, which falls outside the indices and gives NaN;
        // with duplicate anchors the first match wins.
        return if (index in positions.indices) positions.get(index) else Float.NaN
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraggableAnchors) return false

        if (anchors != other.anchors) return false
        // contentEquals compares the arrays element by element
        if (!positions.contentEquals(other.positions)) return false
        if (size != other.size) return false

        return true
    }

    override fun toString(): String =
        buildString {
            append("DraggableAnchors(anchors={")
            for (i in 0 until size) {
                val anchor = anchors.getOrNull(i)
                val position = if (i in positions.indices) positions.get(i) else Float.NaN
                append("$anchor=$position")
                if (i < size - 1) append(", ")
            }
            append("}")
            append(")")
        }
}

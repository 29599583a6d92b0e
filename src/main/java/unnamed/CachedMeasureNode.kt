/*
 * Measures the wrapped child, then passes its size and the incoming constraints to the measure
 * lambda, which returns an anchor set and a target value. These are pushed into the shared
 * AnchoredState. When the anchors change, the code tries the drag mutex without waiting. If it
 * gets the lock, it snaps the drag to the target's position and sets the current value; otherwise
 * it stores the value as the drag target. The valid flag limits lookahead recomputation until
 * invalidate clears it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize as Assertions3

class CachedMeasureNode : ModifierNode(), LayoutModifierNode {
    lateinit var cache: AnchoredState
    lateinit var measure: (Assertions3, Constraints) -> Pair<AnchorSet, Any?>
    var state: Orientation? = null
    /**
     * Set only by a lookahead pass. While true, later lookahead passes skip recomputation, but
     * non-lookahead passes always recompute.
     */
    var valid = false

    override fun invalidate() {
        valid = false
    }

    override fun measure(pz: MeasureScope2, iz: Measurable, l: Long): Flow2 {
        val placeable = iz.measure(l)
        val isLookingAhead = pz.isLookingAhead()

        // During lookahead the anchors are only recomputed once.
        if (!isLookingAhead || !valid) {
            // Width goes in the high 32 bits and height in the low 32; for example, 100x40 packs
            // as (100 shl 32) or 40.
            val size = Assertions3(
                packedValue = ((placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xFFFFFFFFL)),
            )
            val pair = measure.invoke(size, Constraints(l))

            val w = cache
            val suggestedBitmap = pair.first
            val info = pair.second

            if (w.anchors() != suggestedBitmap) {
                w.anchorsState.value = suggestedBitmap
                val bucket = w.dragMutex.mutex
                // tryLock does not suspend. If a drag holds the mutex, the value falls through to
                // setDragTarget below instead.
                val locked = bucket.tryLock()

                if (locked) {
                    try {
                        val lastW = w.dragScope
                        val eq = w.anchors().positionOf(info)
                        // A NaN position leaves the drag offset and the drag target untouched, but
                        // the current value is still set.
                        if (!eq.isNaN()) {
                            lastW.dragTo(eq)
                            w.setDragTarget(null)
                        }
                        w.setCurrentValue(info)
                    } finally {
                        bucket.unlock()
                    }
                }
                if (!locked) w.setDragTarget(info)
            }
        }
        // Once true, it stays true through non-lookahead passes; only invalidate resets it.
        valid = pz.isLookingAhead() || valid

        return pz.layout(placeable.width, placeable.height, SwitchFunction2(pz, this, placeable, 21.toByte()))
    }

    // The placement SwitchFunction2's kind 21 runs: the anchored offset, along the node's axis.
    fun placementOffset(lookingAhead: Boolean): Float =
        if (lookingAhead) cache.anchors().positionOf(cache.targetValue) else cache.requireOffset()

    val placementAxis: Orientation? get() = state
}

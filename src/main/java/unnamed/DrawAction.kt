/*
 * Bundles several callbacks into one Function1 and picks the branch by the tag byte. Each branch
 * reads the two stored objects and the index through casts that only that branch's types satisfy,
 * so a tag paired with the wrong objects fails with a ClassCastException. One branch updates two
 * state holders, one registers lazy-list items, and one prunes stale entries from an observation
 * table. The remaining branches place a measured child shifted by scroll state. Each call works
 * only on its argument and the references stored at construction.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import unnamed.DrawScope3 as DrawScope2
import unnamed.placement.DrawScope3 as DrawScope2
import unnamed.TextFieldScrollCalls as LayoutUtils

class DrawAction : Function1<Any?, Any?> {
    /**
     * Branch selector: 3 picks the scroll placement, and every value outside 0 to 3 falls to the
     * cursor-scroll placement.
     */
    val tag: Byte
    val index: Int
    val first: Any?
    val second: Any?

    constructor(index: Int, first: MutableState<Any?>, second: MutableState<Any?>) {
        // This constructor always selects the branch that updates the two state holders.
        tag = 0
        this.index = index
        this.first = first
        this.second = second
    }

    /**
     * This constructor and the next differ only in parameter order, and both take the tag from the
     * caller.
     */
    constructor(first: Any?, index: Int, second: Any?, tag: Byte) {
        this.tag = tag
        this.first = first
        this.index = index
        this.second = second
    }

    constructor(first: Any?, second: Any?, index: Int, tag: Byte) {
        this.tag = tag
        this.first = first
        this.second = second
        this.index = index
    }

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0.toByte() -> {
                val visible = first as MutableState<Any?>
                val selection = second as MutableState<Any?>
                val list = p1 as List<*>
                // Clears the flag, then stores a pair whose first item is null and whose payload
                // carries the list and one more than the stored index, e.g. index 3 gives 4.
                visible.value = false
                selection.setValue(null to RegionPayload(RegionKind.CBX_REGION,
                        null, null, null,
                        index + 1,
                        list, null, 78))
                Unit
            }
            1.toByte() -> {
                val items = first as List<Any?>
                val onClick = second as Function1<Any?, Any?>
                val scope = p1 as LazyListScope
                // The item count comes from the list size, and the key and type providers and the
                // renderer all share the same list, so they index it consistently.
                val bounds = BoundsProvider(23.toByte())
                val size = items.size
                val adapter = CallbackAdapter(bounds, items, 13.toByte())
                val items2 = ItemKeyProvider(items, 9.toByte())
                val renderer = ItemRenderer(items, index, onClick)
                scope.items(size, adapter, items2, ComposableLambda3(2039820996, renderer, true))
                Unit
            }
            2.toByte() -> {
                val scope = first as TrackingScope
                val state = second as ObjectIntTable
                val cursor = p1 as Cursor2
                // Prunes only when the scope's current token equals the stored index, the table is
                // the scope's own table and the cursor is a Slot; otherwise nothing changes.
                if (scope.context == index && state == scope.state && cursor is Slot) {
                    // Walks the occupied slots and drops entries recorded under another token
                    val metadata = state.metadata
                    val last = metadata.size - 2
                    // A metadata array shorter than two words leaves last negative and skips the
                    // scan entirely.
                    if (last >= 0) {
                        var group = 0
                        while (true) {
                            var word = metadata[group]
                            // A group whose metadata fails this mask test is skipped without
                            // looking at any of its eight slots.
                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                // Gives 8 for every group before last and 7 for last itself, e.g.
                                // with last 2, group 0 gives 8 - 0 and group 2 gives 8 - 1.
                                val count = 8 - ((group - last).inv() ushr 31)
                                for (i2 in 0 until count) {
                                    // The low byte describes the current slot and is shifted out
                                    // after each step; a value under 128 marks a slot to inspect.
                                    if ((word and 0xffL) < 128L) {
                                        // The slot index is the group times eight plus the
                                        // position, e.g. group 2, position 3 gives slot 19.
                                        val slot = (group shl 3) + i2
                                        val key = state.dataKeys[slot]
                                        // An entry is stale when the token stored with it differs
                                        // from the current one.
                                        val stale = state.dataValues[slot] != index
                                        if (stale) {
                                            val observers = cursor.scopeToObservers
                                            ScopeMaps.removeScope(observers, key, scope)
                                            if (key is Observable2) {
                                                // The derived mapping for an observable is dropped
                                                // only when no other scope still observes it.
                                                if (!observers.contains(key)) {
                                                    ScopeMaps.removeValue(cursor.derived, key)
                                                }
                                                scope.dependencies?.remove(key)
                                            }
                                        }
                                        // The slot is removed only after its observer links have
                                        // been cleaned up.
                                        if (stale) {
                                            state.removeAt(slot)
                                        }
                                    }
                                    word = word shr 8
                                }
                                // A partial count means the last group was just scanned, so the
                                // loop ends.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == last) {
                                break
                            }
                            group++
                        }
                    }
                }
                Unit
            }
            3.toByte() -> {
                val scroll = first as ScrollState
                val child = second as MeasureChild
                val scope = p1 as DrawScope2
                // The scroll value is clamped to 0..index, negated, and applied on the scroll axis
                // only, e.g. value 150 with index 100 gives -100, so a vertical scroll places at x
                // 0, y -100.
                var position = scroll.scrollerState.valueState.getIntValue()
                if (position < 0) {
                    position = 0
                }
                val direction = -(if (position <= index) position else index)
                val vertical = scroll.isVertical
                val x = if (vertical) 0 else direction
                val y = if (!vertical) 0 else direction
                // The flag is on only for the duration of the placement call and is reset right
                // after it.
                scope.motionFrameOfReference = true
                DrawScope2.placeWithLayer(scope, child, x, y)
                scope.motionFrameOfReference = false
                Unit
            }
            else -> {
                val colItem = first as ColumnSpec
                val child = second as MeasureChild
                val scope = p1 as DrawScope2
                val cursorOffset = colItem.cursorOffset
                val scroller = colItem.scroller
                val transformed = colItem.transformed
                val measured = colItem.layoutResult.invoke() as Measured?
                val cursorRect = LayoutUtils.cursorRect(scope, cursorOffset, transformed, measured?.value, false,
                        child.width)
                // The scroller is updated with the cursor rectangle, the index and the child
                // height before its offset is read for placement.
                scroller.update(Orientation.Vertical, cursorRect, index, child.height)
                // Places the child at y equal to minus the rounded offset, e.g. an offset of 12.6
                // gives y -13.
                DrawScope2.placeRelative(scope, child, 0, Math.round(-scroller.offset.getFloatValue()))
                Unit
            }
        }
    }
}

/*
 * Keeps a text field's scroll offset as float snapshot state, together with its fixed orientation.
 * The saver round-trips both values through a two-item list.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.listSaver

/** Compose's TextFieldScrollerPosition as its saver keeps it: the scroll orientation and the scrolled offset. */
class ScrollerPosition(@JvmField val orientation: Orientation, initial: Float) {
    private val offsetState = mutableFloatStateOf(initial)

    var offset: Float
        get() = offsetState.floatValue
        set(value) { offsetState.floatValue = value }

    companion object {
        /**
         * Saved as [offset, isVertical], and restore reads index 1 for the orientation and index 0
         * for the offset, so the two orders must match. For example, [12.5, true] restores a
         * vertical position at offset 12.5.
         */
        @JvmField
        val saver = listSaver<ScrollerPosition, Any>(
            save = { listOf(it.offset, it.orientation == Orientation.Vertical) },
            restore = { ScrollerPosition(if (it[1] as Boolean) Orientation.Vertical else Orientation.Horizontal, it[0] as Float) },
        )
    }
}

package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.positionChange

/** A drag's start callback: the first down, the change that passed the touch slop and the distance past it. */
typealias ResourceSource = (Any?, Any?, Any?) -> Any?

/**
 * Compose's drag detection after the first touch (DragGestureDetector's detectDragGestures): waits for the touch slop
 * unless [shouldAwaitTouchSlop] says not to, then reports the drag until the pointer lifts or the drag is cancelled.
 */
object GestureHandling {
    /** Called as handleDown(scope, ...): a suspend extension of the restricted pointer scope, so it may await its events. */
    val handleDown: suspend AwaitPointerEventScope.(
        PointerInputChange, () -> Any?, ResourceSource, (Any?, Any?) -> Any?, () -> Any?, (Any?) -> Any?,
    ) -> Unit = { initialDown, shouldAwaitTouchSlop, onDragStart, onDrag, onDragCancel, onDragEnd ->
        val awaitTouchSlop = shouldAwaitTouchSlop() as Boolean
        if (!awaitTouchSlop) initialDown.consume()
        val down = awaitFirstDown(requireUnconsumed = false)
        var overSlop = Offset.Zero
        var dragChange: PointerInputChange?
        if (awaitTouchSlop) {
            do {
                dragChange = awaitTouchSlopOrCancellation(down.id) { change, over ->
                    change.consume()
                    overSlop = over
                }
            } while (dragChange != null && !dragChange.isConsumed)
        } else {
            dragChange = initialDown
        }
        if (dragChange != null) {
            onDragStart(down, dragChange, overSlop)
            onDrag(dragChange, overSlop)
            val pointer = dragChange.id
            val lifted = drag(pointer) {
                onDrag(it, it.positionChange())
                it.consume()
            }
            if (lifted) onDragEnd(currentEvent.changes.firstOrNull { it.id == pointer } ?: dragChange) else onDragCancel()
        }
    }
}

/*
 * An immutable snapshot of a drag: its start and current points, offset, whether default handling
 * was prevented, and the element involved. toString labels it DragEvent.
 */
package unnamed

import android.graphics.PointF

data class DragEvent2(
    val defaultPrevented: Boolean,
    val startPoint: PointF,
    val currentPoint: PointF,
    val offset: PointF,
    val interactiveElement: String?,
) {
    override fun toString(): String =
        "DragEvent(defaultPrevented=$defaultPrevented, startPoint=$startPoint, currentPoint=$currentPoint, offset=$offset, interactiveElement=$interactiveElement)"
}

package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import kotlin.math.abs
import kotlinx.coroutines.channels.Channel

// A scrollable's mouse-wheel scrolling (Compose's MouseWheelScrollingLogic) under the names SwitchLambda's kind 6 gives it.

/** One wheel step: its offset packed as x (high 32 bits) and y (low 32 bits), its time, and whether it skips the animation. */
class BoundsRect(val delta: Long, val time: Long, val immediate: Boolean) {
    /** Two steps summed: the offsets added, the later time, immediate when either is. */
    fun union(other: BoundsRect): BoundsRect {
        val x = Float.fromBits((delta shr 32).toInt()) + Float.fromBits((other.delta shr 32).toInt())
        val y = Float.fromBits((delta and 0xffffffffL).toInt()) + Float.fromBits((other.delta and 0xffffffffL).toInt())
        val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        return BoundsRect(packed, maxOf(time, other.time), immediate || other.immediate)
    }
}

/** The wheel's velocity per axis, fed with each step's time and distance. */
class WheelVelocity {
    val horizontal = VelocityTracker1D(isDataDifferential = true)
    val vertical = VelocityTracker1D(isDataDifferential = true)
}

fun VelocityTracker1D.animate(time: Long, value: Float) = addDataPoint(time, value)

/** The wheel steps not yet scrolled wait in [pointerId]; [importer] tracks their velocity. */
class GestureTracker {
    val pointerId = Channel<BoundsRect>(Channel.UNLIMITED)
    val importer = WheelVelocity()

    companion object {
        /** The sum of the steps waiting in [channel], or null when none waits. */
        fun find(channel: Channel<BoundsRect>): BoundsRect? {
            var sum: BoundsRect? = null
            while (true) {
                val next = channel.tryReceive().getOrNull() ?: return sum
                sum = sum?.union(next) ?: next
            }
        }
    }
}

/** A scrollable's axis and direction: a step's offset as a distance along the axis, reversed when the direction is. */
class DragState(val orientation: Orientation, val reverseDirection: Boolean) {
    fun toDrag(offset: Long): Float =
        Float.fromBits((if (orientation == Orientation.Horizontal) offset shr 32 else offset and 0xffffffffL).toInt())

    fun fromDrag(value: Float): Float = if (reverseDirection) -value else value
}

/** A scroll delta too small to move anything (under half a pixel, or not a number). */
fun FutureUtils.isNearZero(value: Float): Boolean = value.isNaN() || abs(value) < 0.5f

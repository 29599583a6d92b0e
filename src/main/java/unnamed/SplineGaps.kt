/*
 * Gives Compose animation vectors index-style accessors and builds arc splines. ArcCurve splits
 * each interval between adjacent keyframe times into one Arc per x/y pair. Each Arc fixes its
 * geometry and speed once, so a caller runs setTime and then velocityX or velocityY to get the
 * velocity at that time. On a curved arc, setTime must come before the velocity reads, because
 * they use the sine and cosine it stores.
 */
package unnamed

import androidx.collection.IntList
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

typealias AnimVector = androidx.compose.animation.core.AnimationVector
typealias MutableIntList = androidx.collection.MutableIntList
typealias Easing = androidx.compose.animation.core.Easing
typealias Frame = androidx.collection.MutableIntObjectMap<Any>

fun AnimVector.size(): Int = AnimVectors.size(this)
operator fun AnimVector.get(index: Int): Float = AnimVectors.get(this, index)
fun AnimVector.set(value: Float, index: Int) = AnimVectors.set(this, index, value)
fun AnimVector.newVector(): AnimVector = AnimVectors.newVector(this)

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
val IntList.content: IntArray get() = IntArray(size) { this[it] }

/**
 * Computes (end - start) * fraction + base; for example, end 10, start 2, fraction 0.5 and base 2
 * give 6.
 */
fun FloatMath.Companion.blend(end: Float, start: Float, fraction: Float, base: Float): Float = (end - start) * fraction + base

/** A keyframe's value and the easing of the segment it opens. */
class Keyframe(@JvmField val value: AnimVector, @JvmField val easing: Easing?)

/** A duration-based vector animation read at a play time in nanoseconds. */
interface TimedAnimation {
    fun valueAt(l: Long, oj1: AnimVector, oj2: AnimVector, oj3: AnimVector): AnimVector
    fun interpolate(l: Long, oj1: AnimVector, oj2: AnimVector, oj3: AnimVector): AnimVector
    fun getStartTime(): Int
    fun getDuration(): Int
}

object SplineDefaults {
    @JvmField val EMPTY_INTS = IntArray(0)
    @JvmField val EMPTY_FLOATS = FloatArray(0)
    @JvmField val EMPTY_SPLINE = ArcCurve(EMPTY_INTS, EMPTY_FLOATS, emptyArray())
}

/** Quarter-ellipse (or straight) pieces through x/y pairs of [values] at [times]; mode 0 linear, 1 vertical, 2 horizontal, 3 flip. */
class ArcCurve(modes: IntArray, times: FloatArray, values: Array<FloatArray>) {
    @JvmField val arcs: Array<Array<Arc>>

    init {
        var vertical = true
        // Builds one row of arcs per pair of adjacent times, and none when there are fewer than
        // two times. Vertical carries over from one interval to the next, so mode 3 flips whatever
        // the previous interval used, and the first flip starts from vertical.
        arcs = Array(maxOf(0, times.size - 1)) { i ->
            var linear = false
            when (modes.getOrElse(i) { 0 }) {
                0 -> linear = true
                1 -> vertical = true
                2 -> vertical = false
                else -> vertical = !vertical
            }
            val from = values[i]
            val to = values[i + 1]
            // An odd-length value array gets a last arc whose y is 0 at both ends; for example,
            // size 3 gives two arcs, and the second uses from[2] with y 0.
            Array(from.size / 2 + from.size % 2) { j ->
                val k = j * 2
                Arc(linear, vertical, times[i], times[i + 1], from[k], from.getOrElse(k + 1) { 0f }, to[k], to.getOrElse(k + 1) { 0f })
            }
        }
    }
}

class Arc(
    mode: Boolean,
    @JvmField val isVertical: Boolean,
    @JvmField val startTime: Float,
    @JvmField val endTime: Float,
    @JvmField val startX: Float,
    @JvmField val startY: Float,
    @JvmField val endX: Float,
    @JvmField val endY: Float,
) {
    @JvmField val timeScale = 1f / (endTime - startTime)
    /**
     * A piece with no change in x or in y is kept straight, since a quarter ellipse needs both
     * radii to be non-zero.
     */
    @JvmField val linear = mode || startX == endX || startY == endY
    @JvmField val radiusX: Float
    @JvmField val radiusY: Float
    @JvmField val centerX: Float
    @JvmField val centerY: Float
    private val speed: Float
    @JvmField var sinAngle = 0f
    @JvmField var cosAngle = 0f

    init {
        val dx = endX - startX
        val dy = endY - startY
        // In the linear case the centre fields hold the constant velocity; for example, dx 4 over
        // a time span of 2 gives centerX 2.
        if (linear) {
            radiusX = dx
            radiusY = dy
            centerX = dx * timeScale
            centerY = dy * timeScale
            speed = hypot(dx, dy) * timeScale
        } else {
            radiusX = if (isVertical) -dx else dx
            radiusY = if (isVertical) dy else -dy
            centerX = if (isVertical) endX else startX
            centerY = if (isVertical) startY else endY
            // Ramanujan's approximation of a quarter ellipse's length.
            val a = kotlin.math.abs(dx)
            val b = kotlin.math.abs(dy)
            // Worked case: a = b = 1 gives pi * (6 - 4) / 4 = pi/2, the exact quarter-circle
            // length, which is then scaled by timeScale.
            speed = (PI.toFloat() * (3 * (a + b) - kotlin.math.sqrt((3 * a + b) * (a + 3 * b)))) / 4f * timeScale
        }
    }

    fun setTime(time: Float) {
        // Vertical arcs count the fraction back from endTime, so their angle runs from pi/2 down
        // to 0, while horizontal arcs run from 0 up to pi/2.
        val fraction = (if (isVertical) endTime - time else time - startTime) * timeScale
        val angle = PI * 0.5 * fraction
        sinAngle = sin(angle).toFloat()
        cosAngle = cos(angle).toFloat()
    }

    fun velocityX(): Float {
        if (linear) return centerX
        val vx = radiusX * cosAngle
        val vy = -radiusY * sinAngle
        // Rescales the ellipse's tangent to the arc's constant speed, so the angle decides only
        // the direction.
        val norm = speed / hypot(vx, vy)
        return if (isVertical) -vx * norm else vx * norm
    }

    fun velocityY(): Float {
        if (linear) return centerY
        val vx = radiusX * cosAngle
        val vy = -radiusY * sinAngle
        val norm = speed / hypot(vx, vy)
        return if (isVertical) -vy * norm else vy * norm
    }
}

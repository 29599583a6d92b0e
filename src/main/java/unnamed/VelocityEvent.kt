package unnamed

/** Velocity helpers under the name the fling code calls them. */
typealias VelocityUtil = VelocityMath

/** Velocity * factor (packed Compose Velocity). */
fun VelocityMath.times(velocity: Long, factor: Float): Long = scale(velocity, factor)

/** A fling request: the release velocity (packed) and whether the scroll direction is reversed. */
class VelocityEvent(@JvmField val velocity: Long, @JvmField val reverseDirection: Boolean)

/** The end of a drag, with its release velocity (packed). */
class DragStoppedEvent(@JvmField val velocity: Long)

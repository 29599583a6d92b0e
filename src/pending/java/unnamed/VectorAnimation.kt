/*
 * Animates a vector-valued quantity from an initial value using the per-component float spec kept
 * in a VectorHolder. Construction converts the initial value into a start vector and derives the
 * target value from per-component deltas. It also takes the longest component duration as the
 * total and caches a clamped final velocity. Until the animation finishes, value and velocity are
 * computed per component from the start and end vectors; after that the cached target value and
 * final velocity are returned.
 */
package unnamed

import kotlin.math.max
import kotlin.ranges.coerceIn

class VectorAnimation<V : AnimationVector>(
    config: AnimationConfig,
    private val converter: FunctionPair<Any?, V>,
    private val initialValue: Any,
    targetVector: V,
) : Animation<V> {
    private val holder =
        VectorHolder<V>(config.floatSpec)
    private val startVector: V
    private val endVector: V

    override val durationNanos: Long

    override val typeConverter: FunctionPair<Any?, V>
        get() = converter

    private val finalVector: V
    override val targetValue: Any?

    init {
        startVector = converter.first.invoke(initialValue)
        endVector = Defaults.copyOf(targetVector)

        // Scratch vectors are taken from the holder when present, otherwise allocated from the
        // start vector and stored back for reuse.
        val targetVec =
            holder.targetVector ?: run { startVector.newVector().also { holder.targetVector = it } }

        for (i in 0..<targetVec.size) {
            targetVec[i] = config.floatSpec.delta(startVector.get(i), targetVector.get(i))
        }
        targetValue = converter.second.invoke(targetVec)

        val velocityVec =
            holder.velocityVector ?: run { startVector.newVector().also { holder.velocityVector = it } }

        // Total duration is the largest component duration, so components with durations 200 and
        // 300 give 300.
        var maxDuration: Long = 0

        for (i in 0..<velocityVec.size) {
            maxDuration =
                max(
                    maxDuration,
                    config.floatSpec.maxDuration(targetVector.get(i)),
                )
        }

        durationNanos = maxDuration

        finalVector =
            Defaults.copyOf(
                holder.velocityAt(durationNanos, startVector, targetVector),
            )

        // Clamp each component of the final velocity to the holder's bound.
        for (i in 0..<finalVector.size) {
            val velocity = finalVector.get(i)
            finalVector[i] = velocity.coerceIn(-holder.velocityBound, holder.velocityBound)
        }
    }

    override fun isInfinite(): Boolean = false

    override fun getVelocityVector(playTimeNanos: Long): V =
        if (!isFinished(playTimeNanos)) {
            holder.velocityAt(playTimeNanos, startVector, endVector)
        } else {
            finalVector
        }

    override fun getValueAt(playTimeNanos: Long): Any? {
        if (!isFinished(playTimeNanos)) {
            val value = converter.second

            // The value vector is shared and overwritten on every call before conversion.
            val vector =
                holder.valueVector ?: run { startVector.newVector().also { holder.valueVector = it } }

            val out = vector

            for (i in 0..<out.size) {
                out[i] = holder.floatSpec.valueAt(startVector.get(i), endVector.get(i), playTimeNanos)
            }

            return value(out)
        }
        return targetValue
    }
}

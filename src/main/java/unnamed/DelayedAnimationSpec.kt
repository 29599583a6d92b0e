/*
 * Delays another animation spec by a fixed offset in play time. Before the offset it reports the
 * initial value and initial velocity. Afterwards it forwards to the wrapped spec with the offset
 * subtracted, and durations grow by the offset.
 */
package unnamed

class DelayedAnimationSpec(private val delegate: VectorAnimationSpec, private val offset: Long) : VectorAnimationSpec {
    override fun isInfinite(): Boolean = delegate.isInfinite()

    override fun equals(other: Any?): Boolean {
        if (other !is DelayedAnimationSpec) return false
        // Equality needs both the offset and the wrapped spec to match, consistent with hashCode.
        return other.offset == offset && other.delegate == delegate
    }

    override fun hashCode(): Int {
        return offset.hashCode() + (delegate.hashCode() * 31)
    }

    override fun velocityAt(
        playTime: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return when {
            playTime < offset -> initialVelocity
            else -> delegate.velocityAt(playTime - offset, initialValue, targetValue, initialVelocity)
        }
    }

    override fun durationNanos(
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): Long = delegate.durationNanos(initialValue, targetValue, initialVelocity) + offset

    override fun valueAt(
        playTime: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        return when {
            // With offset 100, play time 40 yields initialValue and play time 140 queries the
            // delegate at 40.
            playTime < offset -> initialValue
            else -> delegate.valueAt(playTime - offset, initialValue, targetValue, initialVelocity)
        }
    }
}

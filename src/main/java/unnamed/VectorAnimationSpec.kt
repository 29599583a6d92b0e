package unnamed

/** Compose's VectorizedAnimationSpec as the shrunk specs implement it (play times in nanoseconds). */
interface VectorAnimationSpec {
    fun isInfinite(): Boolean

    fun valueAt(playTime: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector

    fun velocityAt(playTime: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector

    fun durationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long
}

/*
 * Lets specs implement non-null value, velocity and duration methods while callers use the
 * nullable VectorizedSpec methods, which forward to them.
 */
package unnamed

/** Compose's VectorizedAnimationSpec as the shrunk specs implement it (play times in nanoseconds); [VectorizedSpec] under its other names. */
interface VectorAnimationSpec : VectorizedSpec {
    fun isInfinite(): Boolean

    fun valueAt(playTime: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector

    fun velocityAt(playTime: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector

    /**
     * Total run time, in nanoseconds, from the initial to the target vector at the given start
     * velocity.
     */
    fun durationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long

    /**
     * Each !! throws NullPointerException on a null vector; the play time passes through
     * unchanged.
     */
    override fun interpolate(l: Long, oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): AnimationVector = valueAt(l, oj1!!, oj2!!, oj3!!)

    override fun getVelocityVector(l: Long, oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): AnimationVector = velocityAt(l, oj1!!, oj2!!, oj3!!)

    override fun getDuration(oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): Long = durationNanos(oj1!!, oj2!!, oj3!!)
}

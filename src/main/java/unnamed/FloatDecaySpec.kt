package unnamed

/** A decay (fling) animation over one float: value, velocity, duration and end value from a start velocity. */
interface FloatDecaySpec {
    fun getInterpolatedValue(f: Float, f1: Float, l: Long): Float
    fun getVelocity(l: Long, f: Float): Float
    fun getDurationNanos(f: Float): Long
    fun getVelocityAt(f: Float, f1: Float): Float
    fun getInitialOffset(): Float
}

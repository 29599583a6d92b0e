package unnamed

import androidx.compose.animation.core.AnimationVector

/** An animation over vectors: value and velocity at a play time in nanoseconds, and its duration. */
interface VectorizedSpec {
    fun interpolate(l: Long, oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): AnimationVector
    fun getVelocityVector(l: Long, oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): AnimationVector
    fun getDuration(oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): Long
}

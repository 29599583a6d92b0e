@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.core.AnimationVector as ComposeVector

// The vector decay code reads FloatDecaySpec and Compose's AnimationVector by these names.

/** Speed below which the decay counts as stopped (Compose's absVelocityThreshold). */
val FloatDecaySpec.friction: Float get() = getInitialOffset()

fun FloatDecaySpec.velocityFromNanos(playTimeNanos: Long, startVelocity: Float): Float = getVelocity(playTimeNanos, startVelocity)

/** A zeroed vector of the same dimension. */
fun ComposeVector.newInstance(): ComposeVector = newVector()

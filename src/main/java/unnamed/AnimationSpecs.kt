package unnamed

import androidx.compose.animation.core.FloatAnimationSpec

/** One float animation per vector component. */
interface AnimationSpecs {
    fun get(i: Int): FloatAnimationSpec
}

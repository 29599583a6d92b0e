package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import kotlin.math.abs

object AnimationHelper {
    /**
     * Runs a decay from [state], scrolling each frame's delta through [scroll] and stopping at
     * [target]; returns the offset still left to go (target minus what was scrolled).
     */
    suspend fun runDecay(
        scroll: ScrollHandle?, target: Float, offset: Float, state: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>, onStep: Function1<*, *>?
    ): Any? {
        var previous = 0f
        state.animateDecay(spec, sequentialAnimation = state.velocity != 0f) {
            val delta = (if (abs(target) < abs(value)) target else value) - previous
            val consumed = scroll?.scrollBy(delta) ?: 0f
            @Suppress("UNCHECKED_CAST")
            (onStep as Function1<Float, Any?>?)?.invoke(consumed)
            previous += delta
            // Stopping when the target is passed or the scroll could not take the whole delta.
            if (abs(target) < abs(value) || abs(delta - consumed) > 0.5f) cancelAnimation()
        }
        return target - previous
    }
}

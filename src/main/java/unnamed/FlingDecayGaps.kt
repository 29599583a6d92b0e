package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs

// Compose foundation's default fling (DefaultFlingBehavior.performFling) under the names its inlined code uses.

/** The decay a fling runs and how many animation frames its flings took. */
class FlingSettings(@JvmField val decaySpec: DecayAnimationSpec<Float>) {
    @JvmField var lastAnimationCycleCount: Int = 0
}

/** AnimationState(initialValue, initialVelocity); the mask's bits only mark the other parameters' defaults. */
fun ColorMath.createState(initialValue: Float, initialVelocity: Float, mask: Int): AnimationState<Float, AnimationVector1D> =
    AnimationState(initialValue, initialVelocity)

fun AnimationState<Float, AnimationVector1D>.velocity(): Float = velocity

object DecayAnimator {
    suspend fun animate(
        state: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>,
        sequentialAnimation: Boolean,
        block: (AnimationScope<Float, AnimationVector1D>) -> Unit,
    ) = state.animateDecay(spec, sequentialAnimation, block)
}

/** One frame of the fling: scrolls by the decay's step, keeps the velocity left, stops when the scroll stops consuming. */
class DecayStep(
    private val lastValue: Ref.FloatRef,
    private val target: ScrollScope,
    private val velocityLeft: Ref.FloatRef,
    private val fling: FlingSettings,
) : (AnimationScope<Float, AnimationVector1D>) -> Unit {
    override fun invoke(scope: AnimationScope<Float, AnimationVector1D>) {
        val delta = scope.value - lastValue.element
        val consumed = target.scrollBy(delta)
        lastValue.element = scope.value
        velocityLeft.element = scope.velocity
        if (abs(delta - consumed) > 0.5f) scope.cancelAnimation()
        fling.lastAnimationCycleCount++
    }
}

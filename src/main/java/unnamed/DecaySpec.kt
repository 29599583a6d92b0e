package unnamed

import androidx.compose.animation.SplineBasedFloatDecayAnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.FloatDecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.generateDecayAnimationSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import kotlin.math.abs

// Compose's default scroll fling (rememberSplineBasedDecay and DefaultFlingBehavior) under the
// names the shrunk helpers give its parts.

typealias DensityInfo = Density

object DensityLocals {
    @JvmField
    val DENSITY: ProvidableCompositionLocal<Density> = LocalDensity
}

/** The platform's spline fling curve for a screen density. */
typealias FlingCurve = SplineBasedFloatDecayAnimationSpec

/** The fling curve as a decay spec for Float values. */
class FlingDecay(curve: FloatDecayAnimationSpec) : DecayAnimationSpec<Float> by curve.generateDecayAnimationSpec()

/** Scroll fling: the decay runs until it ends or the scroll stops consuming. */
class DecaySpec(private val decay: DecayAnimationSpec<Float>) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        if (abs(initialVelocity) <= 1f) return initialVelocity
        var velocityLeft = initialVelocity
        var lastValue = 0f
        AnimationState(initialValue = 0f, initialVelocity = initialVelocity).animateDecay(decay) {
            val delta = value - lastValue
            val consumed = scrollBy(delta)
            lastValue = value
            velocityLeft = velocity
            if (abs(delta - consumed) > 0.5f) cancelAnimation()
        }
        return velocityLeft
    }
}

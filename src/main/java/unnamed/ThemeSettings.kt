package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import kotlin.jvm.internal.Ref

/** Compose's animation spec of a float. */
typealias ThemeSettings = AnimationSpec<Float>

/** Animates a float from [initialValue] to [targetValue] with no start velocity, handing each frame's value and velocity to [block]. */
suspend fun animateFloatOrDefault(initialValue: Float, targetValue: Float, spec: ThemeSettings, block: (Float, Float) -> Unit) =
    animate(initialValue, targetValue, 0f, spec, block)

/** A scroll animation's frame step: scrolls by the change since the last frame and adds what was consumed to [last]. */
class MultiLambda(private val last: Ref.FloatRef, private val scope: AnimationState, private val kind: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) = when (kind) {
        10 -> last.element += scope.step(value - last.element)
        else -> error("No frame step of kind $kind")
    }
}

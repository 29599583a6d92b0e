/*
 * Runs once per animation frame with an AnimationScope, choosing one of three behaviours by
 * variant. lastValue keeps the value already applied between frames, so each frame acts only on
 * the change since the previous one. Variant 0 hands each delta to applyStep and stops once the
 * magnitude reaches the target. Variant 1 steps the AnimationState directly and stops when less is
 * consumed than requested. Any other variant passes the value and velocity to Scope.update and
 * stops when the value crosses the target.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Ref
import kotlin.math.abs

class ScrollAnimationFunction(
    private val target: Float,
    private val lastValue: Ref.FloatRef,
    private val receiver: Any,
    private val extra: Any,
    private val variant: Byte
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (variant) {
            0.toByte() -> {
                val state = receiver as AnimationState
                val onStep = extra as (Float) -> Unit
                val scope = arg as AnimationScope
                // Comparing magnitudes makes this check work for both negative and positive
                // targets. The final step is measured to the coerced value rather than the raw
                // one.
                if (abs(scope.value) >= abs(target)) {
                    val coercedValue = scope.value.coerce(target)
                    applyStep(
                        scope = scope,
                        state = state,
                        onStep = onStep,
                        stepSize = coercedValue - lastValue.element
                    )
                    scope.cancelAnimation()
                    // lastValue records the coerced value, not the raw one, so it matches what was
                    // applied.
                    lastValue.element = coercedValue
                } else {
                    applyStep(
                        scope = scope,
                        state = state,
                        onStep = onStep,
                        stepSize = scope.value - lastValue.element
                    )
                    lastValue.element = scope.value
                }
            }

            1.toByte() -> {
                val state = receiver as AnimationState
                val onStep = extra as (Float) -> Unit
                val scope = arg as AnimationScope
                // The step is measured from the value already applied to the coerced current
                // value.
                val coercedValue = scope.value.coerce(target)
                val stepSize = coercedValue - lastValue.element
                val animationResult = try {
                    state.step(stepSize)
                } catch (ex: CancellationException) {
                    // A cancelled step counts as no movement and cancels the animation
                    scope.cancelAnimation()
                    0f
                }
                onStep.invoke(animationResult)
                // Example: when 10 is requested and the state consumes 4, the shortfall |10 − 4| =
                // 6 exceeds 0.5, so the animation stops. It also stops whenever coercion changed
                // the raw value.
                if (abs(stepSize - animationResult) > 0.5f || coercedValue != scope.value) {
                    scope.cancelAnimation()
                }
                // This advances by the amount actually consumed, not by the amount requested.
                lastValue.element += animationResult
            }

            else -> {
                val scope = receiver as Scope
                val velocityRef = extra as Ref.FloatRef
                val animation = arg as AnimationScope
                // A value that crosses the target is clamped to it and the animation is cancelled.
                val animationValue = animation.value
                // A crossing means the previous value and the new value lie on opposite sides of
                // the target. Landing exactly on the target is not a crossing. Example: with
                // target 10, last 8 and value 12, the result is 12.coerceAtMost(10) = 10.
                if ((animationValue < target && lastValue.element > target) ||
                    (animationValue > target && lastValue.element < target)
                ) {
                    val newValue = when {
                        // With a zero target, a crossing from either side snaps to 0.
                        target == 0f -> 0f
                        target > 0f -> animationValue.coerceAtMost(target)
                        else -> animationValue.coerceAtLeast(target)
                    }
                    scope.update(newValue, animation.velocity)
                    velocityRef.element = if (animation.velocity.isNaN()) {
                        // A NaN velocity is stored as zero.
                        0f
                    } else {
                        animation.velocity
                    }
                    lastValue.element = newValue
                    animation.cancelAnimation()
                } else {
                    // Without a crossing, the raw value and velocity are passed through, and a NaN
                    // velocity is stored as is.
                    scope.update(animation.value, animation.velocity)
                    velocityRef.element = animation.velocity
                    lastValue.element = animation.value
                }
            }
        }
    }
}

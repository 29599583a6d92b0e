package unnamed

import kotlin.jvm.internal.Ref

/**
 * Animates from 0 to [target] with [spec], passing a [MultiLambda] over [lastValue] and this
 * scope as the callback.
 */
internal suspend inline fun AnimationState.floatAnimation(
    target: Float,
    spec: ThemeSettings,
    lastValue: Ref.FloatRef,
) {
    val transform = MultiLambda(lastValue, this, 10)
    // The animation always starts at 0.0f, whatever lastValue currently holds.
    animateFloatOrDefault(0.0f, target, spec, transform)
}

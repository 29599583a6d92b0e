@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.updateState
import androidx.compose.animation.core.AnimationState as ComposeAnimationState
import androidx.compose.animation.core.AnimationVector as ComposeVector

// Compose's animate() loop types with their type arguments fixed, for the frame callbacks that drive it.
typealias FrameAnimationScope = AnimationScope<Any?, ComposeVector>
typealias FrameAnimation = Animation<Any?, ComposeVector>
typealias FrameAnimationState = ComposeAnimationState<Any?, ComposeVector>

/**
 * One frame of a running animation (Compose's doAnimationFrameWithScale): play time is scaled by
 * the duration scale (0 jumps to the end), the scope takes the value and velocity at that time,
 * stops on the last frame, and is copied into the state before block runs.
 */
fun stepAnimationFrame(
    scope: FrameAnimationScope,
    frameTimeNanos: Long,
    durationScale: Float,
    anim: FrameAnimation,
    state: FrameAnimationState,
    block: (FrameAnimationScope) -> Unit,
) {
    val playTimeNanos = if (durationScale == 0f) anim.durationNanos else ((frameTimeNanos - scope.startTimeNanos) / durationScale).toLong()
    scope.lastFrameTimeNanos = frameTimeNanos
    scope.value = anim.getValueFromNanos(playTimeNanos)
    scope.velocityVector = anim.getVelocityVectorFromNanos(playTimeNanos)
    if (anim.isFinishedFromNanos(playTimeNanos)) {
        scope.finishedTimeNanos = scope.lastFrameTimeNanos
        scope.isRunning = false
    }
    scope.updateState(state)
    block(scope)
}

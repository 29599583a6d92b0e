package unnamed

import kotlin.math.abs

/** Clamps to [target] from the side it lies on; a zero target gives 0. */
fun Float.coerce(target: Float): Float = when {
    target == 0f -> 0f
    target > 0f -> coerceAtMost(target)
    else -> coerceAtLeast(target)
}

/** Scrolls [state] by [stepSize], reports what it consumed, and stops the animation when it consumed too little. */
fun applyStep(scope: AnimationScope, state: AnimationState, onStep: (Float) -> Unit, stepSize: Float) {
    val consumed = state.step(stepSize)
    onStep(consumed)
    if (abs(stepSize - consumed) > 0.5f) scope.cancelAnimation()
}

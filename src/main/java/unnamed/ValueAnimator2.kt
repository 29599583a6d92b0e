/*
 * Single-method suspending contract that maps an AnimationState and a Float value to a new
 * AnimationState.
 */
package unnamed

fun interface ValueAnimator2 {
    suspend fun animateValue(state: AnimationState, value: Float): AnimationState
}

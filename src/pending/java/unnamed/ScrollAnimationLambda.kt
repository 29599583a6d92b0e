/*
 * A positive amount is passed to state.r, a zero amount starts pg3.a with an um4 towards the
 * target, and a negative amount does nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ScrollAnimationLambda(
    private val amount  : Float,
    private val state  : an4,
    private val target  : dh3,
) {
    suspend operator fun invoke(
        scope : CoroutineScope,
    ) {
        if (amount > 0f) {
            state.r(amount, state.b.value)
        }

        if (amount == 0f) {
            val pixelsPerSecond = state.e
                ?: return

            val anchor = state.c.value
            if (anchor == target && state.b.value == target) {
                return
            }

            pg3.a(state.l, um4(state, target, pixelsPerSecond, null, 1))
        }
    }
}

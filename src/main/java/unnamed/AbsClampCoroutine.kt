/*
 * Returns a suspend block: a drag of magnitude at most 1 comes back unchanged; otherwise a decay
 * animation runs with a DecayStep sharing the refs v and n, and v's final value is the result.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

fun animateValue(drag: Float, fling: FlingSettings, target: androidx.compose.foundation.gestures.ScrollScope): suspend CoroutineScope.() -> Float = {
    if (!(abs(drag) > 1f)) {
        drag
    } else {
        val v = Ref.FloatRef(); v.element = drag
        val n = Ref.FloatRef()
        val state = ColorMath.createState(0f, drag, 28)

        try {
            DecayAnimator.animate(state, fling.decaySpec, false, DecayStep(n, target, v, fling))
        } catch (e: CancellationException) {
            // A cancelled animation leaves its current velocity as the result
            v.element = (state.velocity() as Number).toFloat()
        }

        v.element
    }
}

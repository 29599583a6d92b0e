/*
 * Turns key presses and taps into page steps on a NavigationState, passing the wrapAround flag
 * through to each step. Arrow up and down call the state's two step methods directly. Arrow left
 * and right, and taps near the left or right edge, go through stepForward and stepBackward, which
 * swap the two steps when the state's turn direction is Backward. Keys count only on key-down with
 * an empty `c`, and taps are ignored while `state.e().value.b` is true.
 */
package unnamed

import kotlin.math.max
import unnamed.NavInputHandler as InputHandler
import unnamed.NavKeyEvent as KeyInput
import unnamed.NavKeyType as KeyType
import unnamed.NavPointerEvent as PointerInput
import unnamed.TurnDirection as Direction

class DirectionalNavigation(
    val state: NavigationState,
    val wrapAround: Boolean,
) : InputHandler {
    /**
     * Only Horizontal is in the set, so the vertical tap zones below never match.
     */
    val directions: Set<Axis> = setOf<Axis>(Axis.Horizontal)

    override fun onKey(rg: KeyInput): Boolean {
        val key = rg
        return if (key.a == KeyType.Down && key.c.isEmpty()) {
            when (key.b) {
                "ArrowUp" -> {
                    state.d(wrapAround)
                }

                "ArrowDown", "Space" -> {
                    state.f(wrapAround)
                }

                "ArrowLeft" -> {
                    stepBackward(state, wrapAround)
                }

                "ArrowRight" -> {
                    stepForward(state, wrapAround)
                }

                else -> {
                    false
                }
            }
        } else {
            false
        }
    }

    override fun onPointer(h: PointerInput): Boolean {
        val event = h
        if (state.e().value.b) return false
        val pos = event.a
        // Tap zones at each edge span at least 80 px or 30% of the size; the far edge wins where they overlap.
        if (Axis.Horizontal in directions) {
            val pixels = state.c().width.toDouble()
            // Example: a width of 1000 gives a threshold of 300, so x in 700..1000 steps forward
            // and x in 0..300 steps back. A width of 200 gives 80, with zones 120..200 and 0..80.
            val threshold = max(80.0, pixels * 0.3)
            if (pos.x.toDouble() in pixels - threshold..pixels) {
                return stepForward(state, wrapAround)
            }
            if (pos.x.toDouble() in 0.0..threshold) {
                return stepBackward(state, wrapAround)
            }
        }
        if (Axis.Vertical in directions) {
            val pixels = state.c().height.toDouble()
            val threshold = max(80.0, pixels * 0.3)
            if (pos.y.toDouble() in pixels - threshold..pixels) {
                return state.f(wrapAround)
            }
            if (pos.y.toDouble() in 0.0..threshold) {
                return state.d(wrapAround)
            }
        }
        return false
    }

    /**
     * Both helpers return whatever the chosen state step returns, and they mirror each other for
     * each turn direction.
     */
    companion object {
        @JvmStatic
        fun stepForward(
            ds: NavigationState,
            z: Boolean,
        ): Boolean =
            when (ds.e().value.a) {
                Direction.Forward -> ds.f(z)
                Direction.Backward -> ds.d(z)
            }

        @JvmStatic
        fun stepBackward(
            ds: NavigationState,
            z: Boolean,
        ): Boolean =
            when (ds.e().value.a) {
                Direction.Forward -> ds.d(z)
                Direction.Backward -> ds.f(z)
            }
    }
}

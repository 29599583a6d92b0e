/*
 * Answers true only for a PostExit-to-PostExit pair while the owner's data.hold is false; any
 * other pair, or a held owner, gives false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.EnterExitState as ExitState
import androidx.compose.animation.ExitTransition as AnimationState2

internal class PostExitPredicate(private val owner: AnimationState2) :
    (ExitState, ExitState) -> Boolean {
    override operator fun invoke(old: ExitState, new: ExitState): Boolean {
        return old == ExitState.PostExit && new == ExitState.PostExit && !owner.data.hold
    }
}

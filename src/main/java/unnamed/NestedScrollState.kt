/*
 * Delegates every ScrollableState member to delegate except the two can-scroll flags, which are
 * read from derived values built over the given ScrollState.
 */
package unnamed

import androidx.compose.foundation.ScrollState as Arrangement

class NestedScrollState(
    val delegate: ScrollableState,
    state: Arrangement,
) : ScrollableState by delegate {
    val forwardFlag = RememberedState.derivedOf(ScrollFlagLambda(state, 0))
    val backwardFlag = RememberedState.derivedOf(ScrollFlagLambda(state, 1))

    override val canScrollForward: Boolean
        get() = forwardFlag.value

    override val canScrollBackward: Boolean
        get() = backwardFlag.value
}

package unnamed

import androidx.compose.foundation.ScrollState

/** Compose's scrollable state. */
typealias ScrollableState = androidx.compose.foundation.gestures.ScrollableState

/** Whether [state] can scroll on: forward (kind 0) while short of its maximum, backward (kind 1) while past 0. */
class ScrollFlagLambda(private val state: ScrollState, private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = if (kind == 0) state.value < state.maxValue else state.value > 0
}

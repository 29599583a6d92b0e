/*
 * Adapts a delta callback into Compose's ScrollableState. Raw deltas go straight to the callback.
 * Scroll blocks run under a MutatorMutex, through a scope that calls the same callback, while a
 * snapshot-backed flag reports that a scroll is in progress.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.StateFlow

/** The recomposer a view's composition context points at. */
typealias CompositionHost = Recomposer

val Recomposer.stateFlow: StateFlow<Recomposer.State> get() = currentState

/** A scrollable state driven by a delta callback; scrolls are serialised by a mutator mutex. */
class ScrollController(private val onDelta: (Float) -> Float) : ScrollableState {
    /**
     * Backed by snapshot state, so composition that reads isScrollInProgress sees each change.
     */
    class Flag {
        private val state = mutableStateOf(false)
        fun setValue(value: Boolean) { state.value = value }
        fun getValue(): Boolean = state.value
    }

    val inProgress = Flag()
    val mutex = MutatorMutex()
    val scrollScope: ScrollScope = object : ScrollScope {
        // A NaN delta is reported as 0 consumed and never reaches the callback.
        override fun scrollBy(pixels: Float): Float = if (pixels.isNaN()) 0f else onDelta(pixels)
    }

    override val isScrollInProgress: Boolean get() = inProgress.getValue()

    /**
     * Bypasses the mutex, so it can run alongside a scroll block.
     */
    override fun dispatchRawDelta(delta: Float): Float = onDelta(delta)

    override suspend fun scroll(scrollPriority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        // A new scroll of equal or higher priority cancels the running one. The finally block
        // still clears the flag in that case.
        mutex.mutateWith(scrollScope, scrollPriority) {
            inProgress.setValue(true)
            try { block() } finally { inProgress.setValue(false) }
        }
    }
}

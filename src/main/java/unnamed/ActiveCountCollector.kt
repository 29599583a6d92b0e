/*
 * Folds a stream of session, buffering and error events into three counters and mirrors each one
 * as a flag on the shared state, where the flag is true when its count is above zero. notifyState
 * is called only when at least one flag flips.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that maintains reference-counted active/buffering/error counts
 * and updates observable state accordingly.
 */
class ActiveCountCollector(private val state: PlaybackState3) : FlowCollector<Event> {
    private var activeCount = 0
    private var bufferingCount = 0
    private var errorCount = 0

    override suspend fun emit(value: Event) {
        // Stop and pause events each release one active session. Event types not listed leave the
        // counters unchanged but still run the comparison below.
        when (value) {
            is SessionStartEvent -> activeCount++
            is BufferStartEvent -> bufferingCount++
            is ErrorOccurredEvent -> errorCount++
            is SessionStopEvent -> activeCount--
            is SessionPauseEvent -> activeCount--
            is BufferEndEvent -> bufferingCount--
            is ErrorClearedEvent -> errorCount--
        }

        val newActive = activeCount > 0
        val newBuffering = bufferingCount > 0
        val newError = errorCount > 0

        // For example, two starts then one stop leave activeCount at 1, so isActive stays true and
        // no notification is sent.
        var changed = false
        if (state.isActive != newActive) {
            state.isActive = newActive
            changed = true
        }
        if (state.isBuffering != newBuffering) {
            state.isBuffering = newBuffering
            changed = true
        }
        if (state.hasError != newError) {
            state.hasError = newError
            changed = true
        }
        if (changed) {
            AtomicFieldUpdater.notifyState(state)
        }
    }
}

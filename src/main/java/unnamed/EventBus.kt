/*
 * Broadcasts events through a shared flow with no replay and sixteen buffer slots that drops the
 * oldest event on overflow, so neither emit method waits for slow collectors.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventBus {
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    suspend fun emitEvent(event: Event) = events.emit(event)

    fun tryEmitEvent(event: Event) {
        events.tryEmit(event)
    }
}

package unnamed

import kotlinx.coroutines.CoroutineScope

// Coroutine block that forwards a session event to the host's event bus; kind selects the event sent.
class EventDispatchLambda(
    private val owner: StreamHost,
    private val event: SessionStartEvent,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kinds 0 and 1 both send a pause event wrapping the start event; 2 resends the start
        // event itself; any other value sends a stop event.
        when (kind.toInt()) {
            0 -> {
                owner.eventBus?.emitEvent(SessionPauseEvent(event))
            }
            1 -> {
                owner.eventBus?.emitEvent(SessionPauseEvent(event))
            }
            2 -> {
                owner.eventBus?.emitEvent(event)
            }
            else -> {
                owner.eventBus?.emitEvent(SessionStopEvent(event))
            }
        }
    }
}

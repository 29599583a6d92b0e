package unnamed

import kotlinx.coroutines.CoroutineScope

/** One end of a two-way link: what it sends out and what it takes in, each through the sink. */
interface EventSource {
    suspend fun send(sink: EventSink)
    suspend fun receive(sink: EventSink)
}

/** The two halves LaunchTask.startPair starts: kind 1 sends the source's events, kind 2 receives them. */
class PairedTask(
    private val source: EventSource,
    private val sink: EventSink,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) source.send(sink) else source.receive(sink)
    }
}

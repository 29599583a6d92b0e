/*
 * Marks the start or end of buffering on a stream host, chosen by mode. Mode 0 records a
 * BufferStartEvent only when none is open. Any other mode pairs the open start with a
 * BufferEndEvent and clears it. Each event is launched on the host's scope only when an event bus
 * exists, but bufferStart is updated either way.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartStopLauncher { private val owner: StreamHost; val mode: Byte
    constructor(owner: StreamHost, mode: Byte) { this.owner = owner; this.mode = mode }

    suspend fun run() {
        when (mode) {
            // A second start while one is open does nothing, so the end event stays paired with
            // the first start.
            0.toByte() -> if (owner.bufferStart == null) {
                val localObj = BufferStartEvent()
                val bus = owner.eventBus
                if (bus != null) {
                    // the lambda object itself is the coroutine body
                    owner.scope().launch(block = SuspendDispatchLambda(bus, localObj, null, 0) as suspend CoroutineScope.() -> Unit)
                }
                owner.bufferStart = localObj
            }

            else -> {
                val start = owner.bufferStart
                // An end with no open start is ignored.
                if (start != null) {
                    val localObj = BufferEndEvent(start)
                    val bus = owner.eventBus
                    if (bus != null) {
                        owner.scope().launch(block = SuspendDispatchLambda(bus, localObj, null, 1) as suspend CoroutineScope.() -> Unit)
                    }
                    owner.bufferStart = null
                }
            }
        }
    }
}

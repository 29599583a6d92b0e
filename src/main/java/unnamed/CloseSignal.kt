/*
 * Closing offers one signal on a rendezvous channel; with no receiver waiting, it is dropped.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

class CloseSignal(val owner: Scope): Resource {
    val channel: Channel<Unit> = Channel(Channel.RENDEZVOUS)
    override fun close() {
        channel.trySend(Unit)
    }
}

package unnamed

import kotlin.coroutines.Continuation

/** A dialog show: the close signal stays pending (so its content is drawn) until the signal is closed. */
class ScopedLambda(
    val owner: DialogHost,
    val signal: CloseSignal,
    completion: Continuation<*>?,
    val kind: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.pendingState.value = signal
        try {
            signal.channel.receive()
        } finally {
            owner.pendingState.value = null
        }
    }
}

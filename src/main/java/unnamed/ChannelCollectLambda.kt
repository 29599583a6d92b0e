/*
 * Loops while the scope is active, taking gesture signals from the host's channel and skipping
 * anything that isn't a start signal. After a start, runGesture drives the gesture block. The last
 * signal left in the shared event reference then picks stop or cancel handling. Cancellation
 * during the gesture also ends in handleCancel.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

class ChannelCollectLambda(private val host: ChannelCollectHost) {
    suspend fun collect(scope: CoroutineScope) {
        while (scope.isActive) {
            val event = Ref.ObjectRef<GestureSignal?>()
            event.element = host.channel?.receive()

            val msg = event.element
            if (msg is StartSignal) {
                host.handleStart(msg)
                try {
                    // The block keeps updating [event] until the gesture ends
                    host.runGesture(GestureBlock(event, host, null))
                    val end = event.element
                    if (end is StopSignal) {
                        host.handleStop(end)
                    } else if (end is CancelSignal) {
                        host.handleCancel()
                    }
                } catch (e: CancellationException) {
                    host.handleCancel()
                }
            }
        }
    }
}

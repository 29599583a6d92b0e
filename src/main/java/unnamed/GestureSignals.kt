package unnamed

import kotlinx.coroutines.channels.Channel
import kotlin.jvm.internal.Ref

/** What a drag gesture sends to its node (Compose's DragEvent); offsets and velocities are packed longs. */
sealed class GestureSignal

class StartSignal(@JvmField val startPoint: Long) : GestureSignal()

class DeltaSignal(@JvmField val delta: Long) : GestureSignal()

class StopSignal(@JvmField val velocity: Long) : GestureSignal()

object CancelSignal : GestureSignal()

/** A drag node that takes its gestures from [channel] (Compose's DragGestureNode). */
abstract class ChannelCollectHost {
    @JvmField var channel: Channel<GestureSignal>? = null

    abstract suspend fun handleStart(signal: StartSignal)

    abstract suspend fun handleStop(signal: StopSignal)

    abstract suspend fun handleCancel()

    /** Runs [block] with a function that applies one drag delta. */
    abstract suspend fun runGesture(block: suspend ((DeltaSignal) -> Unit) -> Unit)
}

/** Applies the deltas of the current drag until it stops or is cancelled; [event] then holds that last signal. */
class GestureBlock(
    private val event: Ref.ObjectRef<GestureSignal?>,
    private val host: ChannelCollectHost,
    private val unused: Any?,
) : suspend ((DeltaSignal) -> Unit) -> Unit {
    override suspend fun invoke(applyDelta: (DeltaSignal) -> Unit) {
        while (event.element !is StopSignal && event.element !is CancelSignal) {
            (event.element as? DeltaSignal)?.let(applyDelta)
            event.element = host.channel?.receive()
        }
    }
}

/*
 * Runs a drag as a loop over gesture signals sent through an unbounded channel. The channel is
 * opened on attach and closed on detach, and sendGesture feeds it. The host's handlers turn a
 * start into onTimeoutFired with the start point. A stop or cancel becomes onItemReceived with a
 * stopped event, and a gesture's deltas become single-axis values passed through runSuspended.
 * updateDragConfig restarts the loop when a setting that shapes it changes.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** A drag node fed by a channel of gesture signals (Compose's DragGestureNode); the subclass handles start, deltas and stop. */
abstract class FlowCollectorBase(
    @JvmField var canDrag: Function1<*, *>,
    @JvmField var enabled: Boolean,
    @JvmField var interactionSource: BookIdSet,
    @JvmField var driver: DeviceInfo?,
) : ModifierNode(), DraggableNodeState {
    override var reverseDirection: Boolean = false

    /**
     * Reads the handler of the TimedFlowCollector subclass, falling back to
     * PacingDefault.DEFAULT_ITEM when it is null, so this getter needs the instance to be a
     * TimedFlowCollector.
     */
    @Suppress("UNCHECKED_CAST")
    override val onDragStopped: suspend (CoroutineScope, Float) -> Unit
        get() = ((this as TimedFlowCollector).onItemHandler ?: PacingDefault.DEFAULT_ITEM) as suspend (CoroutineScope, Float) -> Unit

    abstract fun shouldCollect(): Boolean

    abstract fun runSuspended(animator: ScrollAnimator, continuation: GestureContinuation): Any?

    abstract fun onTimeoutFired(value: Long)

    abstract fun onItemReceived(item: FlingVelocity)

    fun launchScope(): CoroutineScope = coroutineScope

    private var collectJob: Job? = null

    private val host = object : ChannelCollectHost() {
        override suspend fun handleStart(signal: StartSignal) = onTimeoutFired(signal.startPoint)

        override suspend fun handleStop(signal: StopSignal) = onItemReceived(DragStoppedEvent(signal.velocity))

        // A cancelled drag stops with zero velocity.
        override suspend fun handleCancel() = onItemReceived(DragStoppedEvent(0L))

        override suspend fun runGesture(block: suspend ((DeltaSignal) -> Unit) -> Unit) {
            // Suspends until runSuspended resumes the continuation, unless runSuspended returns a
            // result directly.
            suspendCoroutineUninterceptedOrReturn<Any?> { cont -> runSuspended(alongAxis(block), cont) }
        }
    }

    /** Turns offset deltas into deltas along [driver], negated when the direction is reversed. */
    private fun alongAxis(block: suspend ((DeltaSignal) -> Unit) -> Unit): ScrollAnimator = { dragBy ->
        block { signal ->
            val delta = Offset(signal.delta)
            // Only Vertical reads y; any other orientation, null included, reads x.
            val value = if (driver == DeviceInfo.Vertical) delta.y else delta.x
            dragBy(if (reverseDirection) -value else value)
        }
    }

    /** Sends one gesture signal to the running drag loop. */
    fun sendGesture(signal: GestureSignal) {
        // While detached the channel is null and the signal is dropped; an open unlimited channel
        // accepts every send.
        host.channel?.trySend(signal)
    }

    override fun onAttach() {
        // A fresh channel is made on each attach, because detach closes the old one.
        host.channel = Channel(Channel.UNLIMITED)
        collectJob = coroutineScope.launch { ChannelCollectLambda(host).collect(this) }
    }

    override fun onDetach() {
        // Stops the collecting loop first, then closes and drops the channel, so later sendGesture
        // calls do nothing.
        collectJob?.cancel()
        collectJob = null
        host.channel?.close()
        host.channel = null
    }

    /** Takes the element's new drag settings (Compose's DragGestureNode.update). */
    fun updateDragConfig(canDrag: Function1<*, *>, enabled: Boolean, interactionSource: BookIdSet, orientation: DeviceInfo?, shouldReset: Boolean) {
        this.canDrag = canDrag
        // A change to canDrag alone keeps the running loop. A change to enabled, the interaction
        // source or the orientation restarts it, and so does shouldReset.
        val restart = shouldReset || this.enabled != enabled || this.interactionSource != interactionSource || driver != orientation
        this.enabled = enabled
        this.interactionSource = interactionSource
        driver = orientation
        // A detached node is not restarted, since its next attach opens a new channel and loop
        // anyway.
        if (restart && isAttached) {
            onDetach()
            onAttach()
        }
    }
}

package unnamed

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/** The wheel steps waiting to be scrolled, under the name the wheel loop reads them by. */
val GestureTracker.channel: Channel<BoundsRect> get() = pointerId

/** Compose's busyReceive: a yielding child keeps the scope busy while it waits for the channel's next element. */
class ChannelBlock(private val channel: ReceiveChannel<*>, completion: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val job = scope.launch { while (isActive) yield() }
        try {
            return channel.receive()
        } finally {
            job.cancel()
        }
    }
}

/**
 * Compose's content capture loop (boundsUpdatesEventLoop) as the state machine [cont] resumes: each wake-up
 * on the event channel posts the change check once, then waits 100 ms.
 */
@Suppress("EXPOSED_PARAMETER_TYPE")
internal fun ContentCaptureHost.consumeChannel(cont: IteratorContinuation): Any? {
    var resumed = cont.label < 0
    cont.label = cont.label and Int.MAX_VALUE
    while (true) {
        when (cont.label) {
            0 -> {
                cont.iterator = eventChannel.iterator()
                cont.label = 1
                resumed = false
            }
            1 -> {
                val iterator = cont.iterator!!
                val hasNext = if (resumed) (cont.result as Result<*>).getOrThrow() else {
                    val r = suspend { iterator.hasNext() as Any? }.startCoroutineUninterceptedOrReturn(cont)
                    if (r === COROUTINE_SUSPENDED) return r
                    r
                }
                if (hasNext != true) return Unit
                iterator.next()
                if (!checkingForChanges) {
                    checkingForChanges = true
                    Handler(Looper.getMainLooper()).post(TaskRunner(this, 3))
                }
                cont.label = 2
                val r = suspend { delay(100) as Any? }.startCoroutineUninterceptedOrReturn(cont)
                if (r === COROUTINE_SUSPENDED) return r
                cont.label = 1
                resumed = false
            }
            else -> {
                (cont.result as Result<*>).getOrThrow()
                cont.label = 1
                resumed = false
            }
        }
    }
}

/** A back-stack entry's destination, and the navigator kind of a destination: groups navigate, leaves compose. */
val ListItem.info: NavNode get() = destination

val NavNode.kind: String get() = if (this is NavGroupNode) "navigation" else "composable"

/** The packed colour the colour defaults start from. */
val ColorDefaults.raw: Long get() = threshold

/** The scope a clickable node launches its interaction emits in. */
fun StreamHost.scope(): CoroutineScope = coroutineScope

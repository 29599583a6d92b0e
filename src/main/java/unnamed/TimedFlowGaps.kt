package unnamed

import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The drag-start and drag-stop callbacks under the names the node element sets them by. */
var TimedFlowCollector.onStartFilter: Function3<*, *, *, *>?
    get() = onTimeoutHandler
    set(value) { onTimeoutHandler = value }

var TimedFlowCollector.onEndFilter: Function3<*, *, *, *>?
    get() = onItemHandler
    set(value) { onItemHandler = value }

/** The drag node's interaction source, its orientation, the state it drags, a drag-delta loop and a stop event. */
typealias BookIdSet = EventBus?
typealias DeviceInfo = androidx.compose.foundation.gestures.Orientation
typealias SearchQuery = DraggableState
typealias ScrollAnimator = DragBlock
typealias FlingVelocity = DragStoppedEvent
typealias GestureContinuation = Continuation<Any?>

/** The no-op drag callbacks a node skips launching (Compose's NoOpOnDragStarted/NoOpOnDragStopped). */
object PacingDefault {
    private val noOpStart: suspend CoroutineScope.(Offset) -> Unit = {}
    private val noOpStop: suspend CoroutineScope.(Float) -> Unit = {}

    @JvmField val DEFAULT: Function3<*, *, *, *> = noOpStart as Function3<*, *, *, *>

    @JvmField val DEFAULT_ITEM: Function3<*, *, *, *> = noOpStop as Function3<*, *, *, *>
}

/** Runs [task] inside a drag of this state, returning COROUTINE_SUSPENDED if it suspends (then [continuation] gets the end). */
fun SearchQuery.dispatch(task: suspend (Any?) -> Any?, continuation: GestureContinuation): Any? =
    (suspend { drag { task(this) } }).startCoroutineUninterceptedOrReturn(continuation)

/** Launches a suspend lambda built with its completion (a SuspendLambda taking the scope). */
@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launch(start: CoroutineStart, block: Function2<Any?, Any?, Any?>): Job =
    launch(start = start, block = block as suspend CoroutineScope.() -> Unit)

/** Launches a one-argument task with the new coroutine's scope as its argument. */
@JvmName("launchTask")
fun CoroutineScope.launch(start: CoroutineStart, block: suspend (Any?) -> Any?): Job =
    launch(start = start) { block(this) }

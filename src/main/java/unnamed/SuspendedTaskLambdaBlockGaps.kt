package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.lifecycle.repeatOnLifecycle

/** The file's IO-side release, run on the IO dispatcher. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun FileWriteTask(file: FileResult, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = { file.close() }


/** Runs [block] each time the owner's lifecycle reaches [state], cancelling it when the lifecycle falls below. */
suspend fun CommonUtils.Companion.repeatOnState(
    owner: androidx.lifecycle.LifecycleOwner,
    state: FlowStartMode,
    block: suspend CoroutineScope.() -> Unit,
) = owner.repeatOnLifecycle(state, block)

/** The document collections of [target], started in the scope the lifecycle repeat gives. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun DocumentFlowCollector(target: FlowTarget, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    { DocumentFlowCollector(target).start(this) }

/** Case 6 (a focusable node gained focus): asks the nearest bring-into-view parent above [node] to show it. */
suspend fun Defaults.submit(node: ModifierNode, bounds: (() -> androidx.compose.ui.geometry.Rect?)?) {
    val coordinates = node.coordinator as? androidx.compose.ui.layout.LayoutCoordinates ?: return
    var parent = node.parent
    while (parent != null) {
        if (parent is androidx.compose.ui.relocation.BringIntoViewModifierNode) {
            parent.bringIntoView(coordinates) { bounds?.invoke() ?: androidx.compose.ui.geometry.Rect(0f, 0f, coordinates.size.width.toFloat(), coordinates.size.height.toFloat()) }
            return
        }
        parent = parent.parent
    }
}

/** Case 16: keeps the target's latest value current with its source state for as long as it runs. */
suspend fun DeferredTarget.process() {
    androidx.compose.runtime.snapshotFlow { (source?.valueState?.value as Number?)?.toLong() ?: 0L }.collect { latestValue = it }
}

/** Case 23: whether any interaction of [source] is still in progress (started and not yet ended). */
class InteractionActivity(@JvmField val source: EventBus) {
    val isActive = androidx.compose.runtime.mutableStateOf(false)
}

val EventBus.flow: kotlinx.coroutines.flow.Flow<Event> get() = events

typealias SnapshotTypeRegistry = java.util.ArrayList<Event>

/** Adds each start interaction, removes the start an end interaction names, and publishes whether any is left. */
class FlowCollector22(private val started: MutableList<Event>, private val activity: InteractionActivity) : kotlinx.coroutines.flow.FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        when (value) {
            is BufferEndEvent -> started.remove(value.payload)
            is ErrorClearedEvent -> started.remove(value.payload)
            is SessionStopEvent -> started.remove(value.payload)
            is SessionPauseEvent -> started.remove(value.delegate)
            is DragStopEvent -> started.remove(value.payload)
            is DragCancelEvent -> started.remove(value.payload)
            is BufferStartEvent, is ErrorOccurredEvent, is SessionStartEvent, is DragStartEvent -> started.add(value)
        }
        activity.isActive.value = started.isNotEmpty()
    }
}

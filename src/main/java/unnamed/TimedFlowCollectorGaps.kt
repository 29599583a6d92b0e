@file:Suppress("EXPOSED_PARAMETER_TYPE")

package unnamed

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.runtime.MutableLongState
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/** What an offset update writes to: the packed offset, x in the high half. */
class SizeTarget(@JvmField val state: MutableLongState)

fun updateOffset(state: MutableLongState, packed: Long) {
    state.longValue = packed
}

/** The bounds update channel carries bare wake-ups. */
typealias HostElement = Unit

/**
 * Compose's boundsUpdatesEventLoop as the state machine [cont] resumes: each wake-up posts the
 * semantics change check once, then waits 100 ms.
 */
internal fun SemanticsHost.consume(cont: ChannelIteratorContinuation): Any? {
    var resumed = cont.label < 0
    cont.label = cont.label and Int.MAX_VALUE
    while (true) {
        when (cont.label) {
            0 -> {
                cont.iterator = boundsUpdateChannel.iterator()
                cont.label = 1
                resumed = false
            }
            1 -> {
                val iterator = cont.iterator!!
                val hasNext = if (resumed) cont.result.getOrThrow() else {
                    val r = suspend { iterator.hasNext() as Any? }.startCoroutineUninterceptedOrReturn(cont)
                    if (r === COROUTINE_SUSPENDED) return r
                    r
                }
                if (hasNext != true) return Unit
                cont.element = iterator.next() as HostElement
                if (!checkingForSemanticsChanges) {
                    checkingForSemanticsChanges = true
                    Handler(Looper.getMainLooper()).post(TaskRunner(this, 2))
                }
                cont.label = 2
                val r = suspend { delay(100) as Any? }.startCoroutineUninterceptedOrReturn(cont)
                if (r === COROUTINE_SUSPENDED) return r
                cont.label = 1
                resumed = false
            }
            else -> {
                cont.result.getOrThrow()
                cont.label = 1
                resumed = false
            }
        }
    }
}

/** Compose's PointerInteropFilter as a modifier element. */
interface InputModifier : androidx.compose.ui.Modifier.Element

typealias TouchHandler = (MotionEvent) -> Boolean

typealias DisallowInterceptRequest = androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent

/** Whether the pointer stream goes to the Android view (Compose's DispatchToViewState). */
enum class DispatchState { Unknown, Dispatching, NotDispatching }

/** The interop filter's dispatch state, with the holder it serves. */
class RenderPool {
    @JvmField var holder: TouchEventHolder? = null
    @JvmField var state: DispatchState = DispatchState.Unknown
}

/** The value a keyed element compares by. */
typealias ElementKey = Any

/** A modifier node that holds one value of its element; a new value remeasures its layout node. */
class ValueKeyNode : ModifierNode() {
    @JvmField var key: Any? = null

    fun invalidateNode() {
        layoutNode?.markDirty()
    }
}

/** A slider's drag axis and track: a pointer offset becomes a position along the track from [origin]. */
class SliderDragHost(
    @JvmField val orientation: androidx.compose.foundation.gestures.Orientation,
    @JvmField val reverseDirection: Boolean,
) {
    @JvmField var extent: Float = 0f
    @JvmField var origin: Float = 0f
    @JvmField val position = SliderPosition()
}

class SliderPosition {
    private val state = androidx.compose.runtime.mutableFloatStateOf(0f)
    val value: Float get() = state.floatValue

    fun update(value: Float) {
        state.floatValue = value
    }
}

/** The drag node's start-immediately flag and direction under the names its element sets them by. */
var TimedFlowCollector.paused: Boolean
    get() = collectImmediately
    set(value) { collectImmediately = value }

var TimedFlowCollector.reverse: Boolean
    get() = reverseDirection
    set(value) { reverseDirection = value }

/** Compose's DraggableElement.CanDrag (kind 28): every pointer may start a drag. */
class ByteSpec(@JvmField val kind: Int) : (Any?) -> Boolean {
    override fun invoke(change: Any?): Boolean = true
}

var TimedFlowCollector.state: SearchQuery
    get() = store
    set(value) { store = value }

package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState

/** Whoever owns a link annotation; kind 15 of TaskRunner2 needs only the range and the opener. */
interface LinkOwner

/** The look of one settings row. */
interface RowStyle

/** Takes the action of a tapped row. */
fun interface RowHost {
    fun onRowAction(spec: RowSpec)
}

class RowSpec(@JvmField val id: String, @JvmField val label: String, @JvmField val value: Any?, @JvmField val style: Any?)

class RowModel(
    @JvmField val id: String,
    @JvmField val label: String,
    @JvmField val value: Any?,
    @JvmField val style: RowStyle,
    @JvmField val onClick: () -> Unit,
)

class RowAction(private val spec: RowSpec, private val host: RowHost, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Unit {
    override fun invoke() = host.onRowAction(spec)
}

/** A value handed to an update callback as it is. */
interface UpdatePayload

interface ItemEvent

fun interface ItemListener {
    fun onItem(event: ItemEvent)
}

/** A collected StateFlow writes each value into this state. */
typealias StateTarget = MutableState<Any?>

/** Animates a sheet's offset by a delta. */
class SheetOffsetAnimator(initial: Float) {
    private val animatable = Animatable(initial)
    val offset: Float get() = animatable.value
    suspend fun animateBy(delta: Float) {
        animatable.animateTo(animatable.value + delta)
    }
}

class DismissibleSheetState(@JvmField val offsetAnimator: SheetOffsetAnimator, @JvmField val visibility: DismissContent)

/** Holds the listener that item events are delivered to. */
class ItemListenerHolder(@JvmField val listener: ItemListener?)

package unnamed

import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.sync.Mutex

// The anchored-drag gaps of CachedMeasureNode (Compose's DraggableAnchorsNode): the node's layout
// hook and the parts of AnchoredDraggableState that its inlined anchor update reads.

/** A node that measures its child and places it (Compose's LayoutModifierNode on the app's own nodes). */
interface LayoutModifierNode {
    fun measure(scope: MeasureScope2, measurable: Measurable, constraints: Long): Flow2

    /** Forgets what the last layout worked out; ModifierNode.onDetach runs it. */
    fun invalidate()
}

/** The positions of an anchored drag's values (Compose's DraggableAnchors). */
typealias AnchorSet = DraggableAnchors<Any?>

/** The mutex that drags hold while they move an anchored state (Compose's MutatorMutex). */
class DragMutex {
    @JvmField val mutex: Mutex = Mutex()
}

/** Moves an anchored state's offset while its drag mutex is held (Compose's AnchoredDragScope). */
fun interface AnchorDragScope {
    fun dragTo(offset: Float)
}

/**
 * Compose's AnchoredDraggableState as CachedMeasureNode reads it: the anchors as a state, the drag
 * mutex and scope, the current value and the value a running drag should end on. The members are the
 * state's private ones, so they are kept here rather than handed on to Compose's class.
 */
class AnchoredState(initialValue: Any?) {
    @Suppress("UNCHECKED_CAST")
    @JvmField val anchorsState: MutableState<AnchorSet> = mutableStateOf(DraggableAnchors<Any> { } as AnchorSet)
    @JvmField val dragMutex = DragMutex()
    private var offset by mutableFloatStateOf(Float.NaN)
    private var current by mutableStateOf(initialValue)
    private var target by mutableStateOf<Any?>(null)
    @JvmField val dragScope = AnchorDragScope { offset = it }

    fun anchors(): AnchorSet = anchorsState.value

    fun setCurrentValue(value: Any?) {
        current = value
    }

    fun setDragTarget(value: Any?) {
        target = value
    }

    /** The value a running drag ends on, else the current value. */
    val targetValue: Any? get() = target ?: current

    fun requireOffset(): Float {
        check(!offset.isNaN()) { "The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?" }
        return offset
    }
}

/** MeasureScope.isLookingAhead as the compiled node calls it. */
fun MeasureScope2.isLookingAhead(): Boolean = isLookingAhead

package unnamed

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.toAndroidDragEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraversalAction
import kotlin.jvm.internal.Ref

/** The drag event DragNode routes (Compose's DragAndDropEvent). */
typealias MultiHelper = DragAndDropEvent

/** A chain node that subtree traversals find by its NestedScrollModifier key. */
abstract class Node : ModifierNode(), KeyedTraversalNode, NestedScrollModifier {
    override fun traversalKey(): Any? = key
}

/** The next drag target beside a node, told the time of the event being routed. */
interface DragSiblingNode {
    fun updateTimestamp(timestamp: Long)
}

/** The traverse key shared by all drag nodes. */
object DragEventTarget {
    @JvmField
    val PROTO_NAME: Any = DragEventTarget::class.java.name
}

object DragFlags {
    /** Whether a drag that leaves the hovered child hit-tests the subtree for a new one (on by default). */
    @JvmField
    var enabled: Boolean = true
}

/** The event's position in root coordinates, as Compose reads it from the platform event. */
fun dragPosition(event: MultiHelper): Offset = event.toAndroidDragEvent().let { Offset(it.x, it.y) }

/** Whether [position] (in root coordinates) lies inside the attached node's layout bounds. */
fun containsOffset(node: DragNode, position: Offset): Boolean {
    if (!node.isAttached) return false
    val coordinates = NodeLookup.requireCoordinates(node)
    if (!coordinates.isAttached) return false
    val size = coordinates.size
    val topLeft = coordinates.localToRoot(0L)
    val left = Float.fromBits((topLeft shr 32).toInt())
    val top = Float.fromBits(topLeft.toInt())
    val right = left + (size shr 32).toInt()
    val bottom = top + size.toInt()
    return position.x in left..right && position.y in top..bottom
}

fun visitSubtreeOfModifier(node: KeyedTraversalNode, visitor: (Any) -> TraversalAction) =
    CommonUtils.visitSubtreeOfModifier(node, visitor)

/** Stops at the first drag node under the event's position and keeps it in [found]. */
class HitTestCallback(
    private val found: Ref.ObjectRef<NestedScrollModifier?>,
    private val root: DragNode,
    private val event: MultiHelper,
) : (Any) -> TraversalAction {
    override fun invoke(node: Any): TraversalAction {
        val candidate = node as DragNode
        if (candidate !== root && containsOffset(candidate, dragPosition(event))) {
            found.element = candidate
            return TraversalAction.CancelTraversal
        }
        return TraversalAction.ContinueTraversal
    }
}

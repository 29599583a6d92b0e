/*
 * Receives Android drag events on a View and routes them into a DragNode tree rooted at rootNode,
 * wrapping each DragEvent in a MultiHelper once. A started event runs DragStartVisitor and then
 * calls dragStart on every node in activeNodes. An ended event runs a DispatchFunction visitor and
 * empties activeNodes. Drop, entered, exited and location events go straight to the matching
 * rootNode method. activeNodes links a drag's start to its end.
 */
package unnamed

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraversalAction
import android.view.DragEvent
import android.view.View
import kotlin.jvm.internal.Ref

class DragEventDispatcher(
    host: DragHost,
) : View.OnDragListener, DragEventHandler {

    @JvmField
    val rootNode = DragNode()
    @JvmField
    val activeNodes = NodeSet(0)
    @JvmField
    val listener = DragListenerDelegate(this)

    override fun onDrag(
        rv: View,
        event: DragEvent,
    ): Boolean {
        val convertedEvent = MultiHelper(event)
        // Action codes follow DragEvent: 1 started, 2 location, 3 drop, 4 ended, 5 entered, 6 exited.
        when (event.action) {
            1 -> {
                val accepted = Ref.BooleanRef()
                val startVisitor = DragStartVisitor(
                    convertedEvent,
                    rootNode,
                    accepted,
                )
                // The root is visited on its own first, and its descendants are walked only if
                // that call returns ContinueTraversal.
                if (startVisitor(rootNode) == TraversalAction.ContinueTraversal) {
                    visitSubtreeOfModifier(rootNode, startVisitor)
                }
                val result = accepted.element
                // Once the start pass ends, every node in activeNodes receives dragStart.
                val iterator = NodeIterator(activeNodes)
                while (iterator.hasNext()) {
                    (iterator.next() as DragNode).dragStart(convertedEvent)
                }
                // Returning true on a started event tells Android the view wants the rest of this
                // drag. Only started and drop can return true.
                return result
            }

            4 -> {
                val endVisitor = DispatchFunction(convertedEvent, 9)
                if (endVisitor(rootNode) == TraversalAction.ContinueTraversal) {
                    visitSubtreeOfModifier(rootNode, endVisitor)
                }
                // Clearing here leaves activeNodes empty for the next drag's start pass.
                activeNodes.clear()
                return false
            }

            3 -> {
                return rootNode.drop(convertedEvent)
            }

            6 -> {
                rootNode.dragExit(convertedEvent)
                return false
            }

            5 -> {
                rootNode.dragEnter(convertedEvent)
                return false
            }

            2 -> {
                rootNode.dragLocation(convertedEvent)
                return false
            }

            else -> {
                return false
            }
        }
    }
}

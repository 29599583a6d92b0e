package unnamed

import kotlin.jvm.internal.Ref

/**
 * A node in the drag-and-drop tree that handles hit-testing and event dispatch.
 */
class DragNode : Node(), NestedScrollModifier, DragSiblingNode, AttachListener {

    @JvmField
    var nextSibling: DragSiblingNode? = null
    @JvmField
    var hoveredChild: DragNode? = null
    @JvmField
    var timestamp: Long = 0

    override fun updateTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    override fun onConsumeWindowInsets(): Any = DragEventTarget.PROTO_NAME

    /**
     * Detaching drops both links, so this node no longer reaches the sibling or the child.
     */
    override fun onDetach() {
        nextSibling = null
        hoveredChild = null
    }

    /**
     * Dispatches a drop event to the hovered child, or else to the sibling.
     */
    fun drop(event: MultiHelper): Boolean {
        // Drop tries the hovered child first, while dragEnter and dragEnd try the sibling first.
        val target = hoveredChild ?: (nextSibling as DragNode?) ?: return false
        return target.drop(event)
    }

    /**
     * Forwards a drag-enter event to the sibling, or else to the hovered child.
     */
    fun dragEnter(event: MultiHelper) {
        val target = (nextSibling as DragNode?) ?: hoveredChild
        target?.dragEnter(event)
    }

    /**
     * Performs hit-testing and routes enter/exit transitions between children.
     */
    fun dragLocation(event: MultiHelper) {
        val previousHovered = hoveredChild
        // Keep the current child while the drag stays inside it. Only hit-test the subtree when
        // the position has left it, and only if DragFlags.enabled; otherwise no child is hovered.
        val currentHovered = if (previousHovered != null &&
            containsOffset(previousHovered, dragPosition(event))
        ) {
            previousHovered
        } else {
            var result: DragNode? = null
            if (DragFlags.enabled) {
                val found = Ref.ObjectRef<NestedScrollModifier?>()
                visitSubtreeOfModifier(this, HitTestCallback(found, this, event))
                result = found.element as DragNode?
            }
            result
        }
        // On every transition the new target gets enter and then location before the old target
        // gets exit.
        if (currentHovered != null && previousHovered == null) {
            currentHovered.dragEnter(event)
            currentHovered.dragLocation(event)
            (nextSibling as DragNode?)?.dragExit(event)
        } else if (currentHovered == null && previousHovered != null) {
            val sibling = nextSibling as DragNode?
            if (sibling != null) {
                sibling.dragEnter(event)
                sibling.dragLocation(event)
            }
            previousHovered.dragExit(event)
        } else if (currentHovered != previousHovered) {
            if (currentHovered != null) {
                currentHovered.dragEnter(event)
                currentHovered.dragLocation(event)
            }
            previousHovered?.dragExit(event)
        } else if (currentHovered != null) {
            currentHovered.dragLocation(event)
        } else {
            (nextSibling as DragNode?)?.dragLocation(event)
        }
        // Stored only after dispatch, so the branches above compare against the previous hovered
        // child.
        hoveredChild = currentHovered
    }

    /**
     * Forwards a drag-exit event to the sibling and the hovered child, then clears the hovered child.
     */
    fun dragExit(event: MultiHelper) {
        (nextSibling as DragNode?)?.dragExit(event)
        hoveredChild?.dragExit(event)
        // Cleared so that the next dragLocation treats any child as newly entered.
        hoveredChild = null
    }

    /**
     * Tells the sibling that a drag this node accepted has started.
     */
    fun dragStart(event: MultiHelper) {
        (nextSibling as DragNode?)?.dragStart(event)
    }

    /**
     * Forwards the end of the drag to the sibling, or else to the hovered child.
     */
    fun dragEnd(event: MultiHelper) {
        val target = (nextSibling as DragNode?) ?: hoveredChild ?: return
        target.dragEnd(event)
    }
}

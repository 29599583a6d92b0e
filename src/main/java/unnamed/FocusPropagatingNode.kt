/*
 * Reacts to pointer events on a modifier node by pushing a focus style to a style service read
 * from composition locals. Event type 4 sets wasHoveredOrFocused and, unless the subtree walk
 * clears a flag, applies the nearest ancestor's style or else this node's own. Event type 5,
 * attach and detach clear the flag and hand the style back to an ancestor, or set it to null. A
 * non-null touchMode only widens the draw padding.
 */
package unnamed

import kotlin.jvm.internal.Ref

abstract class FocusPropagatingNode(
    var focusStyle: FocusStyle?,
    var touchMode: TouchBoundsExpansion?,
) : ModifierNode(), KeyedTraversalNode, PointerIcon2, LocalsConsumerNode {

    var wasHoveredOrFocused: Boolean = false

    open fun setFocusStyle(focusStyle: FocusStyleValue?) {
        val service = NodeLocals.currentValueOf(this, CompositionLocals.focusStyleService) as FocusStyleService?
        if (service != null) {
            (service as FocusStyleServiceImpl).style = focusStyle
        }
    }

    fun refreshFocusChain() {
        // The flag starts true, so the style is propagated unless SubtreeVisitor sets it to false
        // during the subtree walk.
        val flag = kotlin.jvm.internal.Ref.BooleanRef().apply { element = true }
        Utils.visitSubtreeOfModifier(this, SubtreeVisitor(flag))
        if (flag.element) {
            propagateFocusStyle()
        }
    }

    open fun shouldHandleKey(type: Int): Boolean = when (type) {
        3, 4 -> false
        else -> true
    }

    fun propagateFocusStyle() {
        val ref = Ref.ObjectRef<FocusPropagatingNode?>()
        Utils.visitAncestorsOfModifier(this, AncestorVisitor(ref))
        val ancestor = ref.element
        // For example, if the ancestor found has a null focusStyle, this node's own style is used,
        // the same as when no ancestor is found.
        val s = if (ancestor == null || ancestor.focusStyle == null) focusStyle else ancestor.focusStyle
        setFocusStyle(s)
    }

    fun clearFocusChain() {
        // Nothing happens unless a type 4 event set the flag, so attaching a new node does
        // nothing; a node that is not attached only resets the flag.
        if (wasHoveredOrFocused) {
            wasHoveredOrFocused = false
            if (isAttached) {
                val ref = Ref.ObjectRef<FocusPropagatingNode?>()
                Utils.visitAncestorsOfModifier(this, RefVisitor(ref, 2.toByte()))
                val ancestor = ref.element
                if (ancestor != null) {
                    ancestor.propagateFocusStyle()
                } else {
                    setFocusStyle(null)
                }
            }
        }
    }

    final override fun getDrawPadding(): Long =
        if (touchMode != null) {
            val d = NodeTree.requireLayoutNode(this).density
            Geometry.packBounds(d.toPx(10f), d.toPx(40f), d.toPx(10f), d.toPx(40f))
        } else {
            BoundsExpansion.NONE
        }

    final override fun onPointerEvent(pointerEvent: PointerEventBase, pointerEventPass: PointerEventPass, bounds: Long) {
        if (pointerEventPass == PointerEventPass.Main) {
            val changes = pointerEvent.changes
            var shouldHandle = false
            for (change in changes) {
                if (shouldHandleKey(change.type)) {
                    shouldHandle = true
                    break
                }
            }
            if (shouldHandle) {
                when (pointerEvent.eventType) {
                    4 -> {
                        wasHoveredOrFocused = true
                        refreshFocusChain()
                    }
                    5 -> clearFocusChain()
                }
            }
        }
    }

    final override fun onAttach() = clearFocusChain()

    final override fun onDetach() = clearFocusChain()
}

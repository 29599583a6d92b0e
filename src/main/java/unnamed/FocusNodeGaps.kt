package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraversalAction
import kotlin.jvm.internal.Ref

/** The style a focus node carries is the pointer icon shown while it is hovered (StylusHoverIconNode's style). */
typealias FocusStyle = PointerIcon
typealias FocusStyleValue = Any

fun Utils.visitSubtreeOfModifier(node: KeyedTraversalNode, visitor: (Any) -> TraversalAction) =
    CommonUtils.visitSubtreeOfModifier(node, visitor)

fun Utils.visitAncestorsOfModifier(node: KeyedTraversalNode, visitor: (Any) -> Boolean) =
    CommonUtils.visitAncestorsOfModifier(node, visitor)

/** Clears the flag and stops at the first hovered descendant, which keeps control of the style. */
class SubtreeVisitor(private val flag: Ref.BooleanRef) : (Any) -> TraversalAction {
    override fun invoke(node: Any): TraversalAction {
        if ((node as FocusPropagatingNode).wasHoveredOrFocused) {
            flag.element = false
            return TraversalAction.CancelTraversal
        }
        return TraversalAction.ContinueTraversal
    }
}

/** Keeps the outermost hovered ancestor that has a style of its own. */
class AncestorVisitor(private val ref: Ref.ObjectRef<FocusPropagatingNode?>) : (Any) -> Boolean {
    override fun invoke(node: Any): Boolean {
        val n = node as FocusPropagatingNode
        if (n.wasHoveredOrFocused && n.focusStyle != null) ref.element = n
        return true
    }
}

/** The ancestor walk's callback is FilterLambda (its kind 2 keeps the first pending node). */
@Suppress("UNCHECKED_CAST")
fun RefVisitor(ref: Ref.ObjectRef<FocusPropagatingNode?>, kind: Byte): (Any) -> Boolean {
    val lambda = FilterLambda(ref as Ref.ObjectRef<Any?>, kind)
    return { lambda.invoke(it) as Boolean }
}

typealias NodeTree = NodeTraversal

/** A homegrown modifier node that reads composition locals from the layout node holding it. */
interface LocalsConsumerNode

fun NodeLocals.currentValueOf(node: LocalsConsumerNode, local: ProvidableCompositionLocal<*>): Any? =
    NodeTraversal.requireLayoutNode(node).localMap.get(local)

/** A modifier node that takes pointer events and may widen its touch bounds (Compose's PointerInputModifierNode). */
interface PointerIcon2 {
    fun getDrawPadding(): Long
    fun onPointerEvent(pointerEvent: PointerEventBase, pointerEventPass: PointerEventPass, bounds: Long)
}

/** One pointer's change, by pointer type code (Compose's PointerType: 1 touch, 2 mouse, 3 stylus, 4 eraser). */
class PointerChangeKind(val type: Int)

/** A pointer event as the nodes read it: the changes and the event type code (Compose's PointerEventType: 4 enter, 5 exit). */
class PointerEventBase(val event: PointerEvent) {
    val changes: List<PointerChangeKind>
        get() = event.changes.map {
            PointerChangeKind(when (it.type) { PointerType.Touch -> 1; PointerType.Mouse -> 2; PointerType.Stylus -> 3; PointerType.Eraser -> 4; else -> 0 })
        }
    val eventType: Int
        get() = when (event.type) {
            PointerEventType.Press -> 1; PointerEventType.Release -> 2; PointerEventType.Move -> 3
            PointerEventType.Enter -> 4; PointerEventType.Exit -> 5; PointerEventType.Scroll -> 6; else -> 0
        }
}

/** Packs touch-bounds expansion in pixels as Compose's TouchBoundsExpansion does (15 bits each, layout-direction aware). */
fun Geometry.packBounds(start: Float, top: Float, end: Float, bottom: Float): Long {
    fun part(v: Float, i: Int) = (kotlin.math.round(v).toLong() and 0x7FFF) shl (i * 15)
    return part(start, 0) or part(top, 1) or part(end, 2) or part(bottom, 3) or Long.MIN_VALUE
}

object BoundsExpansion {
    const val NONE: Long = 0L
}

package unnamed

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.OverscrollFactory
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.CompositionLocal

// The scrolling container's gaps (DirectionAwareNode is Compose's ScrollingContainerNode, the
// nested LayoutElement its element): the overscroll, fling and bring-into-view types under the
// names the compiled code gives them, and the scroll node it delegates to.

/** A node that reads composition locals from its layout node (Compose's CompositionLocalConsumerModifierNode). */
typealias LocalValueReader = LocalsConsumerNode

/** A node told when the states read under PainterDrawer.observeReads change (Compose's ObserverModifierNode). */
interface ReadObserverNode {
    fun onThemeChanged()
}

/** A node that a delegating node may delegate to (Compose's DelegatableNode). */
typealias ChildNode = ModifierNode

typealias ScrollEffectFactory = OverscrollFactory
typealias ScrollEffect = OverscrollEffect
typealias ShadowStyle = OverscrollEffect
typealias FeatureFlags2 = BringIntoViewSpec

/** An overscroll effect that draws through a modifier node of its own, which the container delegates to. */
interface EdgeScrollEffect : OverscrollEffect {
    val effectNode: ModifierNode
}

/** The scroll gesture node of a scrolling container (Compose's ScrollableNode): what it scrolls, along which axis and how. */
class ScrollHandlerNode(
    alignment: BringIntoViewSpec?,
    density: ValueAnimator2?,
    layoutCoords: EventBus?,
    orientation: Orientation?,
    style: ScrollEffect?,
    scope: ScrollableState?,
    reverseScroll: Boolean,
    isReversed: Boolean,
) : ModifierNode() {
    var bringIntoViewSpec: BringIntoViewSpec? = alignment; private set
    var flingBehavior: ValueAnimator2? = density; private set
    var interactionSource: EventBus? = layoutCoords; private set
    var orientation: Orientation? = orientation; private set
    var overscrollEffect: ScrollEffect? = style; private set
    var state: ScrollableState? = scope; private set
    var enabled: Boolean = reverseScroll; private set
    var reverseDirection: Boolean = isReversed; private set

    fun update(
        alignment: BringIntoViewSpec?,
        density: ValueAnimator2?,
        layoutCoords: EventBus?,
        orientation: Orientation?,
        style: ScrollEffect?,
        scope: ScrollableState?,
        reverseScroll: Boolean,
        isReversed: Boolean,
    ) {
        bringIntoViewSpec = alignment
        flingBehavior = density
        interactionSource = layoutCoords
        this.orientation = orientation
        overscrollEffect = style
        state = scope
        enabled = reverseScroll
        reverseDirection = isReversed
    }
}

/** The value of [local] at [node]'s layout node (Compose's currentValueOf). */
fun ClickableModifier.currentLocalValue(node: LocalsConsumerNode, local: CompositionLocal<*>): Any? =
    NodeTraversal.requireLayoutNode(node).localMap.get(local)

/** The layout node that holds [node]'s chain (Compose's requireLayoutNode). */
fun NodeTraversal.layoutNodeOf(node: ModifierNode): ComposeDefaultKeys = requireLayoutNode(node)

/** The horizontal-align node of LayoutElement (Compose's HorizontalAlignNode, ResultWrapperOp here). */
typealias LayoutNode = ResultWrapperOp

var ResultWrapperOp.fold: IntFold
    get() = source
    set(value) {
        source = value
    }

/** The bias of a horizontal alignment (BiasAlignment.Horizontal's hash is its bias's). */
val IntFold.amount: Float
    get() = (this as androidx.compose.ui.BiasAlignment.Horizontal).bias

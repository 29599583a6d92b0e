package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.LayoutDirection

/**
 * Compose's LayoutNode as the position dispatch (AppHost kind 1) and the node-order comparators
 * walk it: its place in the tree, the head of its modifier chain and where its layout stands.
 */
open class ComposeDefaultKeys : ComposeNodes {
    private var parentNode: ComposeDefaultKeys? = null
    private val childNodes = ComposeList<ComposeDefaultKeys>(arrayOfNulls(16))

    /** Above 0 while the node is attached to an owner. */
    @JvmField var attachCount = 0
    @JvmField val layoutDelegate = LayoutDelegate()
    @JvmField val nodes = NodeChain()
    @JvmField var isDeactivated = false
    @JvmField var placed = false
    /** Set when the node moved, until its position callbacks have run. */
    @JvmField var needsPositionDispatch = false
    /** The order its parent placed it in; a later one draws over an earlier one. */
    @JvmField var order = 0

    fun parent(): ComposeDefaultKeys? = parentNode

    fun parentNode(): ComposeDefaultKeys? = parentNode

    val nodeChain: NodeChain get() = nodes

    fun children(): ComposeList<ComposeDefaultKeys> = childNodes

    fun depth(): Int = parentNode?.let { it.depth() + 1 } ?: 0

    fun isPlaced(): Boolean = placed

    fun isMeasurePending(): Boolean = layoutDelegate.measurePending

    fun isLayoutPending(): Boolean = layoutDelegate.layoutPending

    fun remeasure() {
        layoutDelegate.measurePending = true
    }

    @JvmField var modifier: Modifier = Modifier
    @JvmField var measurePolicy: MeasurePolicy? = null

    /** The density it measures with; a change remeasures it (Compose's LayoutNode.density). */
    var density: Density = Density(1f)
        set(value) {
            if (field == value) return
            field = value
            markDirty()
        }

    override fun setModifier(modifier: Modifier) {
        if (this.modifier == modifier) return
        this.modifier = modifier
        markDirty()
    }

    override fun setMeasurePolicy(measurePolicy: MeasurePolicy) {
        if (this.measurePolicy == measurePolicy) return
        this.measurePolicy = measurePolicy
        markDirty()
    }

    fun getParent(): ComposeDefaultKeys? = parentNode

    /** The composition locals the node was set with (Compose's LayoutNode.compositionLocalMap). */
    @JvmField var localMap: CompositionLocalMap = CompositionLocalMap.Empty
    @JvmField var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    var viewConfiguration: ViewConfiguration? = null
    /** What the node is attached to; null while detached. */
    @JvmField var owner: NodeOwner? = null

    fun markDirty() = remeasure()

    fun invalidateLayout() {
        layoutDelegate.layoutPending = true
    }

    class LayoutDelegate {
        @JvmField var layoutState = LayoutPhase.Idle
        @JvmField var measurePending = false
        @JvmField var layoutPending = false
    }

    /** The node's modifier chain, from head to tail; both start as the same empty sentinel. */
    class NodeChain {
        @JvmField var head: ModifierNode = ModifierNode()
        @JvmField var tail: ModifierNode = head
    }
}

/** Orders layout nodes shallowest first; the hash keeps distinct nodes of one depth apart. */
object NodeOrder {
    @JvmField
    val DEPTH: Comparator<ComposeDefaultKeys> = Comparator { a, b ->
        val byDepth = a.depth().compareTo(b.depth())
        if (byDepth != 0) byDepth else a.hashCode().compareTo(b.hashCode())
    }
}

/*
 * Wraps Compose semantics nodes for the collection-info helpers. Each wrapper reads its node on
 * demand and gives the layout place order, the bounds centre packed into a Long, the configuration
 * as a map keyed by SemanticsKey, and the parent and children wrapped the same way. The file
 * suppressions let it reach Compose members that are otherwise invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode

/** A semantics node as the accessibility collection-info helpers (LayoutHelpers) name it. */
class ChapterItem(@JvmField val node: SemanticsNode) {
    @JvmField val layoutNode = NodePlaceOrder(node)

    val bounds: SemanticsBounds get() = node.boundsInRoot.let { SemanticsBounds(it.center.x, it.center.y) }
    val config: ConfigHolder2 get() = ConfigHolder2(node.config)
    val parent: ChapterItem? get() = node.parent?.let(::ChapterItem)

    companion object {
        @JvmStatic
        fun childrenOf(mask: Int, parent: ChapterItem): List<ChapterItem> = parent.node.children.map(::ChapterItem)
    }
}

class NodePlaceOrder(private val node: SemanticsNode) {
    fun placeOrder(): Int = node.layoutNode.placeOrder
}

/** A node's bounds centre, packed as x and y float bits. */
class SemanticsBounds(x: Float, y: Float) {
    /**
     * x's raw bits fill the high 32 bits and y's the low 32; the mask keeps y's sign extension off
     * x. Example: x 1.0f and y 2.0f give 0x3F80000040000000.
     */
    val center: Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

/** A node's semantics properties keyed by [SemanticsKey]. */
class ConfigHolder2(config: SemanticsConfiguration) {
    @JvmField val values: Map<PropertyKey, Any?> = config.associate { SemanticsKey(it.key) to it.value }
}

object SemanticsProperties {
    @JvmField val itemInfo: PropertyKey = SemanticsKey(androidx.compose.ui.semantics.SemanticsProperties.CollectionItemInfo)
    @JvmField val selectableGroup: PropertyKey = SemanticsKey(androidx.compose.ui.semantics.SemanticsProperties.SelectableGroup)
    @JvmField val collectionInfo: PropertyKey = SemanticsKey(androidx.compose.ui.semantics.SemanticsProperties.CollectionInfo)
    @JvmField val selected: PropertyKey = SemanticsKey(androidx.compose.ui.semantics.SemanticsProperties.Selected)
}

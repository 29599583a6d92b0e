/*
 * Builds and refreshes a FlexibleLayoutNode from weight and fill: create sets both values on a new
 * node, and update copies them onto an existing one.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

/**
 * [ModifierNodeElement] that creates and configures a [FlexibleLayoutNode]
 * with the given [weight] and [fill] flag.
 */
class WeightedElement(
    val weight: Float, val fill: Boolean,
) : ModifierNodeElement<FlexibleLayoutNode>() {

    override fun create() = FlexibleLayoutNode().apply {
        this.weight = this@WeightedElement.weight
        this.fill = this@WeightedElement.fill
    }

    override fun update(node: FlexibleLayoutNode) {
        node.weight = weight
        node.fill = fill
    }

    /**
     * Compose compares elements with equals to decide whether update must run, so equality and
     * hashCode use exactly weight and fill.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is WeightedElement && weight == other.weight && fill == other.fill)
    }

    override fun hashCode(): Int {
        return 31 * weight.hashCode() + fill.hashCode()
    }

}

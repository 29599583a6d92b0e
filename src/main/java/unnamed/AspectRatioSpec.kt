/*
 * Passes a positive aspect ratio and a crop flag to AspectNode. create builds a new node with both
 * values, and update writes both onto an existing node. equals and hashCode compare the same two
 * fields.
 */
package unnamed

internal class AspectRatioSpec(
    @JvmField val aspectRatio: Float,
    @JvmField val crop: Boolean
) : NodeElement4<AspectNode>() {
    init {
        // NaN also fails here, because any comparison with NaN is false.
        require(aspectRatio > 0.0f) {
            "aspectRatio $aspectRatio must be > 0"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val otherSpec = other as? AspectRatioSpec ?: return false
        return aspectRatio == otherSpec.aspectRatio && crop == otherSpec.crop
    }

    override fun create(): AspectNode {
        val node = AspectNode()
        node.aspectRatio = aspectRatio
        node.crop = crop
        return node
    }

    override fun update(node: AspectNode) {
        node.aspectRatio = aspectRatio
        node.crop = crop
    }

    override fun hashCode(): Int {
        return aspectRatio.hashCode() * 31 + crop.hashCode()
    }
}

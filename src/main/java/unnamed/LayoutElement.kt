/*
 * Holds two node elements that build or refresh layout nodes from their own fields. The outer
 * element carries one IntFold, creates a LayoutNode holding it and reassigns it on update. The
 * nested element carries nine values for a DirectionAwareNode: create copies them one at a time,
 * while update passes them in one updateParams call.
 */
package unnamed

class LayoutElement(val value: IntFold) : NodeElement4<LayoutNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The qualified name makes this refer to the outer class; the bare name would resolve to
        // the nested class of the same name.
        val element = other as? unnamed.LayoutElement ?: return false
        return value == element.value
    }

    override fun create(): LayoutNode {
        val node = LayoutNode()
        node.fold = value
        return node
    }

    override fun update(node: LayoutNode) {
        node.fold = value
    }

    /**
     * Only value.amount feeds the hash while equals compares the whole value, so equal IntFold
     * values must have equal amounts to keep hashing consistent.
     */
    override fun hashCode(): Int = value.amount.hashCode()

    /** The element of the same name over DirectionAwareNode: a separate element (its node type differs), nested here. */
    internal class LayoutElement(
        val brush: FeatureFlags2?,
        val shape: ValueAnimator2?,
        val colors: SyncCallback?,
        val mode: Orientation,
        val shadow: ShadowStyle?,
        val textStyle: ScrollableState,
        val enabled: Boolean,
        val focused: Boolean,
        val checked: Boolean,
    ) : NodeElement4<DirectionAwareNode>() {

        // Here the bare name means the nested class. Mode is compared by identity (===) and every
        // other field by equals.
        override fun equals(other: Any?) = if (this === other) true else other is LayoutElement && textStyle == other.textStyle && mode === other.mode && enabled == other.enabled && focused == other.focused && shape == other.shape && colors == other.colors && brush == other.brush && checked == other.checked && shadow == other.shadow

        // Fields are assigned one by one on a fresh node; update instead goes through
        // updateParams, so the two paths must stay in step.
        override fun create() = DirectionAwareNode().also { node ->
            node.textStyle = this.textStyle
            node.mode = this.mode
            node.enabled = this.enabled
            node.focused = this.focused
            node.shape = this.shape
            node.colors = this.colors
            node.brush = this.brush
            node.checked = this.checked
            node.shadow = this.shadow
        }

        /**
         * Arguments follow DirectionAwareNode.updateParams' order (checked before enabled and focused). Adding
         * a field means changing equals, hashCode, create and this call together.
         */
        override fun update(node: DirectionAwareNode) {
            node.updateParams(this.brush, this.shape, this.colors, this.mode, this.shadow, this.textStyle, this.checked, this.enabled, this.focused)
        }

        override fun hashCode(): Int {
            // The hash order follows equals, not the constructor. Each nullable field adds 0 when
            // null.
            var result = this.textStyle.hashCode()
            result = mode.hashCode() + (31 * result)
            result = (31 * result) + (this.enabled).hashCode()
            result = (31 * result) + (this.focused).hashCode()
            result = (31 * result) + (this.shape?.hashCode() ?: 0)
            result = (31 * result) + (this.colors?.hashCode() ?: 0)
            result = (31 * result) + (this.brush?.hashCode() ?: 0)
            result = (31 * result) + (this.checked).hashCode()
            result = (31 * result) + (this.shadow?.hashCode() ?: 0)
            return result
        }
    }
}

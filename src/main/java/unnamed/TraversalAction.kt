/*
 * Visitor used while traversing PropagatingNode trees, with behavior picked by mode. In mode 0 it
 * pushes the owner's ownValue into each visited node's effectiveValue and skips that node's
 * subtree. Any other mode copies the visited node's ownValue into the owner and returns false.
 */
package unnamed

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraversalDecision
import androidx.compose.ui.node.TraversableNode as TraversalTarget

internal class TraversalAction(
    private val owner: PropagatingNode,
    private val mode: Byte,
) : (TraversalTarget) -> Any {
    public override fun invoke(item: TraversalTarget): Any {
        if (mode == 0.toByte()) {
            (item as PropagatingNode).let { node ->
                if (node.effectiveValue != owner.ownValue) {
                    node.effectiveValue = owner.ownValue
                    node.onEffectiveValueChanged()
                }
            }
            return TraversalDecision.SkipSubtreeAndContinueTraversal
        } else {
            owner.effectiveValue = (item as PropagatingNode).ownValue
            return false
        }
    }
}

package unnamed

import androidx.compose.ui.node.TraversableNode

/** A node that has its own value and an effective one taken from the nodes around it. */
interface PropagatingNode : TraversableNode {
    val ownValue: Any?
    var effectiveValue: Any?
    fun onEffectiveValueChanged()
}

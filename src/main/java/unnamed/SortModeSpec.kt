/*
 * Modifier element that creates or updates a SortNode fixed to SortMode.Max with enabled set to
 * true. All instances compare equal and share one hash, so an update only reapplies the same
 * values.
 */
package unnamed

import androidx.compose.foundation.layout.IntrinsicSize as SortMode

internal class SortModeSpec : NodeElement4<ModifierNode>() {
   override fun equals(other: Any?): Boolean {
      if (this === other) {
         return true
      } else {
         return other is SortModeSpec
      }
   }

   override fun create(): ModifierNode {
      val mode = SortMode.Max
      val node = SortNode()
      node.mode = mode
      node.enabled = true
      return node
   }

   override fun update(node: ModifierNode) {
      val sortNode = node as SortNode
      sortNode.mode = SortMode.Max
      sortNode.enabled = true
   }

   override fun hashCode(): Int {
      return SortMode.Max.hashCode() * 31 + 1231
   }
}

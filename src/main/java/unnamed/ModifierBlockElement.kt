/*
 * Creates a ModifierNode2 that holds a block mapping constraints to a size, and passes a changed
 * block on to an existing node. Elements are equal only when they hold the identical block
 * instance, so a new lambda triggers update.
 */
package unnamed

internal class ModifierBlockElement(
  @JvmField
  val block: Function1<ConstraintInfo, SizeInfo>
) : NodeElement4<ModifierNode2>() {

  override fun create(): ModifierNode2 {
    val modNode2 = ModifierNode2(Components.initial)
    modNode2.block = block
    return modNode2
  }

  override fun update(node: ModifierNode2) {
    val previousBlock = node.block
    val newBlock = block
    if (previousBlock != newBlock) {
      node.block = newBlock
      val lastConstraints = node.lastConstraints
      // Until the node has stored constraints, only the block is swapped and no size is computed.
      if (lastConstraints != null) {
        val newSize = newBlock(lastConstraints)
        if (newSize != node.size) {
          node.size = newSize
          node.invalidateSize()
        }
      }
    }
  }

  override fun hashCode(): Int = block.hashCode()

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ModifierBlockElement) {
      return false
    }
    return block === other.block
  }
}

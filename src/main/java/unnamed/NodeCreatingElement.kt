package unnamed

/** A node element whose factory and update are named createNode and updateNode. */
abstract class NodeCreatingElement : NodeElement4<ModifierNode>() {
    abstract fun createNode(): ModifierNode

    abstract fun updateNode(node: ModifierNode)

    override fun create(): ModifierNode = createNode()

    override fun update(node: ModifierNode) = updateNode(node)
}

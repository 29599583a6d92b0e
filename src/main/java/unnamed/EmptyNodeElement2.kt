/*
 * A single element: create returns a new EmptyNode3, and update leaves the node unchanged.
 */
package unnamed

private object EmptyNodeElement2 : NodeElement4<EmptyNode3>() {
    override fun create(): EmptyNode3 = EmptyNode3()
    override fun update(node: EmptyNode3) {}

    override fun hashCode(): Int = -659549572
    override fun equals(other: Any?): Boolean = other === this
}

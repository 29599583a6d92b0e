/*
 * Describes a KeyedState node by its key: equality compares key identity, create() builds a node
 * with that key, and update() reassigns the key on an existing node.
 */
package unnamed

class KeyedStateHolder constructor(val key: StateKey) : NodeElement4<ModifierNode>() {

    override fun equals(other: Any?): Boolean {
        return (other as? KeyedStateHolder)?.key === key
    }

    override fun create(): ModifierNode {
        return (KeyedState<Any?>()).also { it.key = key }
    }

    override fun update(node: ModifierNode) {
        (node as KeyedState<Any?>).key = key
    }


    override fun hashCode(): Int {
        return key.hashCode()
    }
}

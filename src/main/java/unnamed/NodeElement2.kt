/*
 * Describes a ModifierNode by its type and update function: create builds a fresh node and update
 * rewrites an existing one with both. Equality checks type by identity and key by equals, ignoring
 * the update function.
 */
package unnamed

import unnamed.PropertyNode as ModifierNode

internal class NodeElement2<T>(val type: ElementType, val update: Function2<ModifierNode, T, Unit>, val key: Any) : NodeElement4<ModifierNode>() {
    override fun create(): ModifierNode {
        val modifypropertynode = ModifierNode()
        modifypropertynode.type = type
        modifypropertynode.update = update
        return modifypropertynode
    }

    override fun update(node: ModifierNode) {
        node.type = type
        node.update = update
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val element = other as? NodeElement2<*> ?: return false
        if (type !== element.type) return false
        if (key != element.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // The constant false term only adds a fixed step to the hash.
        result = 31 * result + false.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }


}

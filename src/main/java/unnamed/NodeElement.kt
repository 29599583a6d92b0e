/*
 * Modifier element that gives its ScopedNode a scope built by the factory for the key. update
 * replaces the scope, detaching the old one before attaching the new. Equality and hash depend
 * only on key and factory.
 */
package unnamed

internal class NodeElement(
    val key: EventBus,
    val factory: ScopeFactory,
) : NodeElement4<ModifierNode>() {
    override fun create(): ModifierNode {
        val scope = factory.createScope(key)
        return ScopedNode().apply {
            this.scope = scope
            attach(scope)
        }
    }

    override fun update(node: ModifierNode) {
        (node as ScopedNode).run {
            // A fresh scope is created on every update, even when the key is unchanged.
            val scope = factory.createScope(key)
            detach(this.scope)
            this.scope = scope
            attach(scope)
        }
    }

    override fun hashCode(): Int =
        key.hashCode() * 31 + factory.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeElement) return false
        if (key != other.key) return false
        if (factory != other.factory) return false
        return true
    }
}

package unnamed

class KeyedStateHolder constructor(val key: StateKey) : NodeElement4<Node2>() {

    override fun equals(other: Any?): Boolean {
        // Equality is by identity of the key, not by StateKey.equals, so two holders match only
        // when they share the same key instance.
        return (other as? KeyedStateHolder)?.key === key
    }

    override fun createState(): Node2 {
        return (KeyedState<Any?>()).also { it.key = key }
    }

    override fun restoreState(node: Node2) {
        (node as KeyedState<Any?>).key = key
    }


    override fun hashCode(): Int {
        return key.hashCode()
    }
}

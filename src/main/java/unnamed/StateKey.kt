package unnamed

/** The key a modifier-local value is provided and read under (Compose's ModifierLocal); compared by identity. */
class StateKey

/** The node that provides the value of its key to the nodes below it (Compose's ModifierLocal provider). */
class KeyedState<T> : ModifierNode() {
    @JvmField var key: StateKey? = null
}

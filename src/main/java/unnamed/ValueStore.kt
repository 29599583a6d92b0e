package unnamed

/** The saved values of one saveable-state entry. */
class ValueStore {
    val values: MutableMap<String, List<Any?>> = mutableMapOf()

    override fun toString(): String = "ValueStore(values=$values)"
}

package unnamed

/** The traversal key of the modifier nodes that add text-menu entries or filters. */
object TextMenuKeys {
    @JvmStatic val key: Any get() = this
}

/** A modifier node under [TextMenuKeys.key]: it adds its entries to the collector, or carries a filter. */
interface TextMenuDataNode {
    fun addEntries(collector: TextActionCollector)
    val filter: Function1<*, *>? get() = null
}

/** The bound reference collector::addFilter. */
@Suppress("UNUSED_PARAMETER")
class AddFilterReference(
    arity: Int, private val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Byte,
) : (Function1<*, *>) -> Unit {
    override fun invoke(filter: Function1<*, *>) {
        (receiver as TextActionCollector).addFilter(filter)
    }
}

/** Visits a text-menu node: a filter node's filter goes to addFilter, any other node adds its entries to the collector. */
class FilterCombiner private constructor(
    private val collector: TextActionCollector?, private val onEntries: ((Any) -> Boolean)?, private val addFilter: Function1<*, *>?,
) : (Any) -> Boolean {
    @Suppress("UNUSED_PARAMETER")
    constructor(collector: TextActionCollector, kind: Byte) : this(collector, null, null)
    constructor(onEntries: (Any) -> Boolean, addFilter: Function1<*, *>) : this(null, onEntries, addFilter)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(node: Any): Boolean {
        val data = node as? TextMenuDataNode ?: return true
        if (collector != null) {
            data.addEntries(collector)
            return true
        }
        val filter = data.filter
        if (filter != null) (addFilter as (Any?) -> Any?).invoke(filter) else onEntries!!.invoke(node)
        return true
    }
}

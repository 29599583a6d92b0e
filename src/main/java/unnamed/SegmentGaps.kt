package unnamed

/** A keyed section of [length] items, as listed in a [SegmentIndex]. */
class Section(@JvmField val key: Int, @JvmField val length: Int)

/** A section's position in a [SegmentIndex]: its index, running offset and length. */
class OffsetEntry(@JvmField var index: Int, @JvmField var offset: Int, @JvmField var length: Int)

val androidx.collection.IntObjectMap<*>.slots: Array<Any?> get() = CollectionFields.values(this)
val androidx.collection.IntObjectMap<*>.controls: LongArray get() = CollectionFields.metadata(this)

/** Lazy builders keyed by [mode]; mode 3 groups a [SegmentIndex]'s sections by key. */
class IndexLambda(private val owner: Any, private val mode: Int) : () -> Any? {
    override fun invoke(): Any? = when (mode) {
        3 -> (owner as SegmentIndex).keys.groupBy { it.key }
        else -> null
    }
}

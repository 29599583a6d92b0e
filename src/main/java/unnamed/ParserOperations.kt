package unnamed

/** The concat helpers of PathNormalizerKt name a parser tree by its parts: segments in order, then the children. */
typealias SegmentTree = ParserStructure

@Suppress("UNCHECKED_CAST")
val ParserStructure.segments: List<Any> get() = operations as List<Any>

val ParserStructure.children: List<ParserStructure> get() = followedBy

/** Number fields read back to back as one span of digits ("20240501"); neighbouring spans merge into one. */
class Group(val items: List<Any>) {
    override fun equals(other: Any?): Boolean = other is Group && items == other.items

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "Group(${items.joinToString()})"
}

/** An operation that reads no input and sets a field unconditionally (a fixed sign, a default). */
class Leaf(val operation: (Any?) -> Unit) {
    override fun toString(): String = "Leaf($operation)"
}

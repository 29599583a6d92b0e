package unnamed

/** The concat helpers of PathNormalizerKt name a parser tree by its parts: segments in order, then the children. */
typealias SegmentTree = ParserStructure

@Suppress("UNCHECKED_CAST")
val ParserStructure.segments: List<Any> get() = operations as List<Any>

val ParserStructure.children: List<ParserStructure> get() = followedBy

/** Number fields read back to back as one span of digits ("20240501"); neighbouring spans merge into one. */
class Group(val items: List<Any>) {
    /** An empty group that collects child nodes as they are added (ScaffoldAction builds these). */
    constructor() : this(emptyList())

    @JvmField val children = BookList<Any>()

    override fun equals(other: Any?): Boolean = other is Group && items == other.items

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "Group(${items.joinToString()})"
}

/** A leaf node that ScaffoldAction adds to a group's children. */
class Node4

/** An operation that reads no input and sets a field unconditionally (a fixed sign, a default). */
class Leaf(val operation: (Any?) -> Unit) {
    override fun toString(): String = "Leaf($operation)"
}

package unnamed

/** The concat helpers of PathNormalizerKt name a parser tree by its parts: segments in order, then the children. */
typealias SegmentTree = ParserStructure

/** What a parser does at one step; the operations of a [ParserStructure] are of this kind. */
interface ParserOperation

@Suppress("UNCHECKED_CAST")
val ParserStructure.segments: List<ParserOperation> get() = operations as List<ParserOperation>

val ParserStructure.children: List<ParserStructure> get() = followedBy

/** Number fields read back to back as one span of digits ("20240501"); neighbouring spans merge into one. */
class Group(val items: List<ParserOperation>) : ParserOperation {
    override fun equals(other: Any?): Boolean = other is Group && items == other.items

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "Group(${items.joinToString()})"
}

/** An operation that reads no input and sets a field unconditionally (a fixed sign, a default). */
class Leaf(val operation: (Any?) -> Unit) : ParserOperation {
    override fun toString(): String = "Leaf($operation)"
}

package unnamed

/**
 * A parser as a tree: [operations] run in order, then parsing goes on with any one of
 * [followedBy]; a structure with no followers ends the input.
 */
class ParserStructure(val operations: List<Any?>, val followedBy: List<ParserStructure>) {
    override fun toString(): String =
        operations.joinToString(", ") + "(" + followedBy.joinToString(";") + ")"
}

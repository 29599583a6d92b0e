package unnamed

/** Walks a vector group's children in order. */
class VectorGroupIterator(group: VectorGroup) : Iterator<Any> {
    private val children = group.children.iterator()

    override fun hasNext(): Boolean = children.hasNext()

    override fun next(): Any = children.next()
}

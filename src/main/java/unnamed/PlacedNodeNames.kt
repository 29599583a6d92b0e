package unnamed

/** A modifier node told once its layout has been placed, with the coordinates it was placed in. */
interface AttachListener {
    fun onAttach(coordinateSpace: CoordinateSpace) {}
}

val ModifierNode.attached: Boolean get() = isAttached

object NodeLookup {
    /** The coordinates the node is laid out in; the node must be attached. */
    @JvmStatic
    fun requireCoordinates(node: ModifierNode): CoordinateSpace {
        check(node.isAttached) { "Cannot obtain node coordinator. Is the Modifier.Node attached?" }
        return node.coordinator as CoordinateSpace
    }
}

fun CoordinateSpace.boundsOf(source: CoordinateSpace, clipBounds: Boolean): FloatRect = getBoundsIn(source, clipBounds)

/** The top-left corner packed as two float bits, as [FloatRect.translate] takes it. */
fun FloatRect.topLeft(): Long = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL)

package unnamed

// The lazy layouts' sticky-header pieces (measured items, int lists) under the shrunk names.

/** A measured lazy-layout item as the sticky-header placement reads and moves it. */
interface PositionedItem {
    fun getIndex(): Int

    /** Offset of the item's placeable at index as a packed pair: x in the high 32 bits, y in the low. */
    fun offsetAt(index: Int): Long

    /** Size along the main axis of a vertical (or horizontal) list. */
    fun mainAxisSize(vertical: Boolean): Int

    /** Keeps scroll deltas from moving the item (it is pinned). */
    fun markNonScrolling()

    fun position(mainAxisOffset: Int, layoutWidth: Int, layoutHeight: Int)
}

/** The layout pass's item information; only its presence is read. */
typealias ItemLayoutInfo = Any

object ItemSizes {
    @JvmStatic
    fun mainAxisSize(item: PositionedItem, vertical: Boolean): Int = item.mainAxisSize(vertical)
}

/** A list of ints in a backing array ([content] may be longer than [size]). */
open class IntArrayList(capacity: Int) {
    @JvmField var content: IntArray = IntArray(capacity)

    var size: Int = 0
        protected set

    fun get(index: Int): Int {
        if (index !in 0 until size) throw IndexOutOfBoundsException("Index $index, size $size")
        return content[index]
    }
}

class MutableIntArrayList(capacity: Int = 16) : IntArrayList(capacity) {
    fun add(value: Int) {
        if (size == content.size) content = content.copyOf(maxOf(4, size * 2))
        content[size++] = value
    }
}

object IntLists {
    /** An empty list; callers never add to it. */
    @JvmField val empty = MutableIntArrayList(0)
}

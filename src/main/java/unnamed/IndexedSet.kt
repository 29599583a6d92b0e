package unnamed

/** A set kept in an array, its elements reached by position, 0 until [size]. */
interface IndexedSet {
    val size: Int

    val items: Array<Any?>

    fun removeAt(index: Int): Any?
}

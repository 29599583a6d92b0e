package unnamed

/** A map whose entries are also reached by position, 0 until [size]. */
interface IndexedMap {
    val size: Int

    fun keyAt(index: Int): Any?

    fun valueAt(index: Int): Any?

    fun removeAt(index: Int): Any?
}

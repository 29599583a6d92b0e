package unnamed

/** Read access by position, iterated by IndexedIterator. */
interface IndexedCollection {
    val size: Int

    fun get(index: Int): Any?
}

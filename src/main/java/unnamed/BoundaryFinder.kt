package unnamed

/** Finds segment (word) boundaries in a text; each method returns -1 when there is none. */
interface BoundaryFinder {
    fun nextStartBoundary(offset: Int): Int

    fun nextEndBoundary(offset: Int): Int

    fun previousStartBoundary(offset: Int): Int

    fun previousEndBoundary(offset: Int): Int
}

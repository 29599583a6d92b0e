package unnamed

/** Steps through indexes; -1 means there is none in that direction. */
interface IndexNavigator {
    fun next(i: Int): Int

    fun previous(i: Int): Int

    fun nextWithMoreAfter(i: Int): Int

    fun previousWithMoreBefore(i: Int): Int
}

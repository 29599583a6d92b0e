package unnamed

/** Something kept in a store that is closed with it; most hold nothing to release. */
interface SpillTarget {
    fun close() {}
}

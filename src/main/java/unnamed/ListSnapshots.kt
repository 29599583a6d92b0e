package unnamed

object ListSnapshots {
    /** The list's items as they are now; changes to the list afterwards don't reach them. */
    class Snapshot(@JvmField val items: List<Any?>)

    @JvmStatic fun snapshotOf(list: List<*>): Snapshot = Snapshot(list.toList())
}

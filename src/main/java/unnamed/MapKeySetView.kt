/*
 * Presents the keys of a MapState as a mutable set. Lookups and removals go straight to the map,
 * adding is refused, and iteration walks the entries of the map's readable record. retainAll works
 * on the snapshot record instead: under the global lock it reads the content and its modification
 * count, then builds a copy without the unwanted keys. It commits that copy only if the count
 * still matches, and loops otherwise.
 */
package unnamed

class MapKeySetView(map: MapState) : StateStack(map) {

    override fun add(element: Any?): Boolean {
        BaseTextView.throwUnsupported()
        throw NullPointerException()
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        BaseTextView.throwUnsupported()
        throw NullPointerException()
    }

    override fun contains(element: Any?): Boolean = map.containsKey(element)

    /**
     * An empty collection returns true.
     */
    override fun containsAll(elements: Collection<Any?>): Boolean {
        for (key in elements) {
            if (!map.containsKey(key)) return false
        }
        return true
    }

    override fun iterator(): MutableIterator<Any?> =
        ByteArrayIterator(map, map.readable().content.entries.iterator(), 1.toByte())

    override fun remove(element: Any?): Boolean = map.remove(element) != null

    /**
     * Returns true if at least one key was present; a duplicate key in elements is removed only
     * once.
     */
    override fun removeAll(elements: Collection<Any?>): Boolean {
        var modified = false
        for (key in elements) {
            if (map.remove(key) != null) {
                modified = true
            }
        }
        return modified
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        val retained = elements.toSet()
        val map = this.map
        var modified = false
        var committed: Boolean
        do {
            val current = synchronized(BaseTextView.syncLock) {
                val record = SnapshotOps.readRecord(map.stateRecord)
                Pair(record.content, record.modification)
            }
            val currentSnapshot: DecoratedState = current.first
            val modification: Int = current.second
            val builder = currentSnapshot.builder()
            for (entry in map.entryView) {
                if (!retained.contains(entry.key)) {
                    builder.remove(entry.key)
                    modified = true
                }
            }
            val updated = builder.build()
            // An unchanged copy means every key was kept, so nothing is written.
            if (updated == currentSnapshot) return modified
            val previous = map.stateRecord
            val snapshot: ChangeRecord
            synchronized(SnapshotOps.lock) {
                snapshot = SnapshotOps.currentSnapshot()
                // tryUpdate fails when another write changed the record after the read, which
                // sends the loop round again.
                committed = MapState.tryUpdate(SnapshotOps.writableRecord(previous, map, snapshot), modification, updated)
            }
            SnapshotOps.notifyWrite(snapshot, map)
        } while (!committed)
        return modified
    }

}

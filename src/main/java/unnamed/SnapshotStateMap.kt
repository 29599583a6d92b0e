/*
 * Keeps a mutable map as a chain of StateMapRecord versions, each holding an immutable persistent
 * map and a modification counter. Reads resolve the record for the current snapshot through
 * readableRecord. Writes edit a builder copy, then, under snapshotLock, take a writable record and
 * commit with attemptUpdate. That commit succeeds only if the counter still matches the value read
 * earlier; otherwise the whole operation retries. Each write attempt reports through notifyWrite,
 * and entries, keys and values are views backed by this map.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import unnamed.MapStateObject as StateObject
import unnamed.SnapshotPersistentMap as PersistentMap

class SnapshotStateMap<K, V> : StateObject, MutableMap<K, V> {

    /**
     * The head of the record chain: the record made in init or the one last passed to
     * prependRecord.
     */
    var stateRecord: StateMapRecord<K, V>

    init {
        // Every new map starts from the shared EMPTY instance, which clear later compares by
        // identity.
        val empty = PersistentMap.EMPTY as PersistentMap<K, V>
        val snapshot = currentSnapshot()
        val record = StateMapRecord(snapshot.id, empty)
        if (snapshot !is GlobalSnapshot) {
            // outside the global snapshot, also keep a record for snapshot 1
            record.next = StateMapRecord(1L, empty)
        }
        stateRecord = record
    }

    /**
     * Entries and values share one view class told apart by the kind argument; keys uses its own
     * set.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> = SnapshotMapView(this, 0)

    override val keys: MutableSet<K> = SnapshotMapKeySet(this)

    override val values: MutableCollection<V> = SnapshotMapView(this, 1)

    override fun firstRecord(): StateRecord = stateRecord

    override fun prependRecord(value: StateRecord) {
        stateRecord = value as StateMapRecord<K, V>
    }

    /**
     * Resolves the record visible to the current snapshot; every read-only member goes through it.
     */
    fun readable(): StateMapRecord<K, V> =
        readableRecord(stateRecord, this)

    override fun clear() {
        val current = currentRecord(stateRecord)
        val empty = PersistentMap.EMPTY as PersistentMap<K, V>
        // Identity check: when the map already is the shared empty instance, nothing is written
        // and no write is reported.
        if (empty !== current.map) {
            val record = stateRecord
            val snapshot: Snapshot
            // snapshotLock is taken before mapRecordLock, the same order attemptUpdate follows
            // when called from put, putAll and remove.
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                val writable = writableRecord(record, this, snapshot)
                synchronized(mapRecordLock) {
                    writable.map = empty
                    // Bumping the counter makes any put, putAll or remove that read the old count
                    // fail its attemptUpdate and retry against the empty map.
                    writable.modification++
                }
            }
            notifyWrite(snapshot, this)
        }
    }

    override fun containsKey(key: K): Boolean = readable().map.containsKey(key)

    override fun containsValue(value: V): Boolean = readable().map.containsValue(value)

    override fun get(key: K): V? = readable().map[key]

    override fun isEmpty(): Boolean = readable().map.isEmpty()

    override val size: Int
        get() = readable().map.size

    override fun put(key: K, value: V): V? {
        var previous: V?
        var updated: Boolean
        do {
            val oldMap: PersistentMap<K, V>
            val modification: Int
            // The map and counter are read under one lock so they describe the same record state.
            synchronized(mapRecordLock) {
                val current = currentRecord(stateRecord)
                oldMap = current.map
                modification = current.modification
            }
            // The builder edits a copy while oldMap stays unchanged, so a failed attempt leaves
            // nothing to undo.
            val builder = oldMap.builder()
            previous = builder.put(key, value)
            val newMap = builder.build()
            // An equal result means nothing changed, for example putting v for a key that already
            // maps to an equal v; it returns early without a writable record or a notification.
            if (newMap == oldMap) return previous
            val record = stateRecord
            val snapshot: Snapshot
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                updated = attemptUpdate(
                    writableRecord(record, this, snapshot),
                    modification,
                    newMap
                )
            }
            // The write is reported even when the update lost the race and the loop retries.
            notifyWrite(snapshot, this)
        } while (!updated)
        return previous
    }

    override fun putAll(from: Map<out K, V>) {
        var updated: Boolean
        do {
            val oldMap: PersistentMap<K, V>
            val modification: Int
            synchronized(mapRecordLock) {
                val current = currentRecord(stateRecord)
                oldMap = current.map
                modification = current.modification
            }
            val builder = oldMap.builder()
            builder.putAll(from)
            val newMap = builder.build()
            // An unchanged map, such as after putAll of an empty map, returns before any write.
            if (newMap == oldMap) return
            val record = stateRecord
            val snapshot: Snapshot
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                updated = attemptUpdate(
                    writableRecord(record, this, snapshot),
                    modification,
                    newMap
                )
            }
            notifyWrite(snapshot, this)
        } while (!updated)
    }

    override fun remove(key: K): V? {
        var previous: V?
        var updated: Boolean
        do {
            val oldMap: PersistentMap<K, V>
            val modification: Int
            synchronized(mapRecordLock) {
                val current = currentRecord(stateRecord)
                oldMap = current.map
                modification = current.modification
            }
            val builder = oldMap.builder()
            previous = builder.remove(key)
            val newMap = builder.build()
            // Removing an absent key leaves the map equal, so the call returns null with no write.
            if (newMap == oldMap) return previous
            val record = stateRecord
            val snapshot: Snapshot
            synchronized(snapshotLock) {
                snapshot = currentSnapshot()
                updated = attemptUpdate(
                    writableRecord(record, this, snapshot),
                    modification,
                    newMap
                )
            }
            notifyWrite(snapshot, this)
        } while (!updated)
        return previous
    }

    override fun toString(): String {
        val map = (currentRecord(stateRecord) as StateMapRecord<K, V>).map
        val hashCode = hashCode()
        return "SnapshotStateMap(value=$map)@$hashCode"
    }

    companion object {
        /** Stores [map] only if the record was not modified since [modification] was read. */
        fun <K, V> attemptUpdate(record: StateMapRecord<K, V>, modification: Int, map: PersistentMap<K, V>): Boolean {
            return synchronized(mapRecordLock) {
                val current = record.modification
                // Example: put reads modification 4 and another write then commits, making it 5;
                // this check fails, nothing is stored and the caller retries with a fresh read.
                if (current == modification) {
                    record.map = map
                    record.modification = current + 1
                    true
                } else {
                    false
                }
            }
        }
    }
}

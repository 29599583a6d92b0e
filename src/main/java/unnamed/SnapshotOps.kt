/*
 * Adapts Compose's snapshot record functions to the names the map and list code calls them by, and
 * supplies the copy-on-write map, the map record and the views, entries and iterator a snapshot
 * map is built from. Reads go through readable records and writes through a writable record of a
 * snapshot, reported with notifyWrite. A map record pairs an immutable map with a modification
 * count. Views and iterators read the record's map as it stood, while entries, iterators and views
 * write back through the snapshot map itself rather than into a record's map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.snapshots.readable
import androidx.compose.runtime.snapshots.writableRecord

// Compose's snapshot state map on the real snapshot system: its record, persistent map and views, under the
// names the shrunk map (SnapshotStateMap, MapKeySetView) and list (StateUpdates) call them by.

typealias StateRecord = androidx.compose.runtime.snapshots.StateRecord
typealias Snapshot = androidx.compose.runtime.snapshots.Snapshot
typealias ChangeRecord = androidx.compose.runtime.snapshots.Snapshot
internal typealias GlobalSnapshot = androidx.compose.runtime.snapshots.GlobalSnapshot
typealias MapState = SnapshotStateMap<Any?, Any?>
typealias DecoratedState = SnapshotPersistentMap<Any?, Any?>

/** Compose's record functions (SnapshotKt). */
object SnapshotOps {
    val lock: Any get() = androidx.compose.runtime.snapshots.lock

    fun currentSnapshot(): Snapshot = androidx.compose.runtime.snapshots.currentSnapshot()

    fun <T : StateRecord> readable(r: T, state: androidx.compose.runtime.snapshots.StateObject): T =
        r.readable(state)

    fun <T : StateRecord> current(r: T): T = androidx.compose.runtime.snapshots.current(r)

    fun <T : StateRecord> readRecord(r: T): T = current(r)

    fun <T : StateRecord> writableRecord(r: T, state: androidx.compose.runtime.snapshots.StateObject, snapshot: Snapshot): T =
        r.writableRecord(state, snapshot)

    fun notifyWrite(snapshot: Snapshot, state: androidx.compose.runtime.snapshots.StateObject) =
        androidx.compose.runtime.snapshots.notifyWrite(snapshot, state)
}

val snapshotLock: Any get() = SnapshotOps.lock
/**
 * This lock is not the snapshot lock; StateMapRecord.assign takes it while copying a record.
 */
val mapRecordLock: Any get() = BaseTextView.syncLock

fun currentSnapshot(): Snapshot = SnapshotOps.currentSnapshot()
fun <T : StateRecord> currentRecord(r: T): T = SnapshotOps.current(r)
fun <T : StateRecord> readableRecord(r: T, state: androidx.compose.runtime.snapshots.StateObject): T = SnapshotOps.readable(r, state)
fun <T : StateRecord> writableRecord(r: T, state: androidx.compose.runtime.snapshots.StateObject, snapshot: Snapshot): T =
    SnapshotOps.writableRecord(r, state, snapshot)
fun notifyWrite(snapshot: Snapshot, state: androidx.compose.runtime.snapshots.StateObject) = SnapshotOps.notifyWrite(snapshot, state)

/** A state object whose record chain is read and prepended under the shrunk names. */
interface MapStateObject : androidx.compose.runtime.snapshots.StateObject {
    fun firstRecord(): StateRecord

    fun prependRecord(value: StateRecord)

    // Both StateObject members forward to the shrunk names, so an implementer defines only
    // firstRecord and prependRecord.
    override val firstStateRecord: StateRecord get() = firstRecord()

    override fun prependStateRecord(value: StateRecord) = prependRecord(value)
}

/** An immutable map: a builder copies it on its first write and builds a new map. */
class SnapshotPersistentMap<K, V> private constructor(private val contents: LinkedHashMap<K, V>) : Map<K, V> by contents {
    fun builder(): Builder<K, V> = Builder(this)

    /**
     * Equality is by entries, so this map equals any map holding the same keys and values.
     */
    override fun equals(other: Any?): Boolean = other === this || contents == other

    override fun hashCode(): Int = contents.hashCode()

    override fun toString(): String = contents.toString()

    class Builder<K, V>(private val base: SnapshotPersistentMap<K, V>) {
        private var copy: LinkedHashMap<K, V>? = null

        // The first write copies the base's contents and later writes reuse that copy, so the base
        // map is never changed.
        private fun edit(): LinkedHashMap<K, V> = copy ?: LinkedHashMap(base.contents).also { copy = it }

        fun put(key: K, value: V): V? = edit().put(key, value)

        fun putAll(from: Map<out K, V>) = edit().putAll(from)

        fun remove(key: K): V? = edit().remove(key)

        // With no write since the last build, the base instance itself comes back. Otherwise the
        // copy is wrapped and cleared, so writes made later through this builder cannot reach the
        // map just built.
        fun build(): SnapshotPersistentMap<K, V> = copy?.let { copy = null; SnapshotPersistentMap(it) } ?: base
    }

    companion object {
        /**
         * One shared empty map can serve every caller, because no member exposes its contents for
         * writing.
         */
        @JvmField val EMPTY: SnapshotPersistentMap<Any?, Any?> = SnapshotPersistentMap(LinkedHashMap())
    }
}

/** One snapshot record of a state map: its map and the count of writes that guards concurrent updates. */
class StateMapRecord<K, V>(snapshotId: Long, @JvmField var map: SnapshotPersistentMap<K, V>) : StateRecordBase(snapshotId) {
    constructor(snapshotId: Int, map: SnapshotPersistentMap<K, V>) : this(snapshotId.toLong(), map)

    /**
     * A count of writes to this record; ByteArrayIterator compares it to notice a write made since
     * it last looked.
     */
    @JvmField var modification = 0

    override fun assign(value: StateRecord) {
        val other = value as StateMapRecord<K, V>
        // Map and count are copied under one lock, so code taking the same lock sees them change
        // together.
        synchronized(mapRecordLock) {
            map = other.map
            modification = other.modification
        }
    }

    /**
     * The new record shares this record's map, which is immutable, and takes the current
     * snapshot's id.
     */
    override fun create(): StateRecord = StateMapRecord(currentSnapshot().snapshotId, map)

    override fun create(snapshotId: Long): StateRecord = StateMapRecord(snapshotId, map)
}

val <K, V> StateMapRecord<K, V>.content: SnapshotPersistentMap<K, V> get() = map

val <K, V> SnapshotStateMap<K, V>.entryView: MutableSet<MutableMap.MutableEntry<K, V>> get() = entries

fun SnapshotStateMap.Companion.tryUpdate(record: StateMapRecord<Any?, Any?>, modification: Int, map: SnapshotPersistentMap<Any?, Any?>): Boolean =
    SnapshotStateMap.attemptUpdate(record, modification, map)

/** The views of a snapshot map: their size and clearing are the map's. */
abstract class StateStack(@JvmField val map: MapState) : MutableSet<Any?> {
    // Subclasses supply membership and iteration. Size, emptiness and clearing are always the
    // whole map's.
    override val size: Int get() = map.size

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun clear() = map.clear()
}

/** An entry of a snapshot map's entry view; setting its value writes the map. */
class SnapshotMapEntry(private val map: MapState, override val key: Any?, private var current: Any?) : MutableMap.MutableEntry<Any?, Any?> {
    override val value: Any? get() = current

    override fun setValue(newValue: Any?): Any? {
        val old = current
        // The map is written before the cached value changes, so if the write throws, the entry
        // keeps its old value.
        map[key] = newValue
        current = newValue
        return old
    }

    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == current

    /**
     * A null key or value hashes as 0, so an entry of null to null hashes to 0.
     */
    override fun hashCode(): Int = key.hashCode() xor current.hashCode()

    override fun toString(): String = "$key=$current"
}

/**
 * Iterates a snapshot map's entries (kind 0), keys (1) or values (2) as read when it started; remove takes the
 * last element's key out of the map, and fails when the map was written since.
 */
class ByteArrayIterator(private val map: MapState, private val iterator: Iterator<Map.Entry<Any?, Any?>>, private val kind: Byte) :
    MutableIterator<Any?> {
    /**
     * The iterator walks the immutable map read at construction, so writes made during iteration
     * never change what next returns.
     */
    private var modification = map.readable().modification
    private var last: Map.Entry<Any?, Any?>? = null

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): Any? {
        val entry = iterator.next()
        last = entry
        // Kind 0 wraps each entry so that setValue writes the map. Kind 1 gives the key, and any
        // other kind gives the value.
        return when (kind.toInt()) {
            0 -> SnapshotMapEntry(map, entry.key, entry.value)
            1 -> entry.key
            else -> entry.value
        }
    }

    override fun remove() {
        // Calling remove before next, or twice for one element, throws IllegalStateException.
        val entry = last ?: throw IllegalStateException()
        if (map.readable().modification != modification) throw ConcurrentModificationException()
        map.remove(entry.key)
        last = null
        // The count is read again after this iterator's own removal, so the next remove is not
        // refused because of it.
        modification = map.readable().modification
    }
}

/** A snapshot map's entry (kind 0) or value (kind 1) view. */
class SnapshotMapEntryView(map: MapState, private val kind: Int) : StateStack(map) {
    /**
     * Kind 0 matches an entry with an equal key and value. Any other kind compares the element
     * with the value alone.
     */
    private fun matches(entry: Map.Entry<Any?, Any?>, element: Any?): Boolean =
        if (kind == 0) element is Map.Entry<*, *> && element.key == entry.key && element.value == entry.value else element == entry.value

    override fun iterator(): MutableIterator<Any?> =
        ByteArrayIterator(map, map.readable().map.entries.iterator(), if (kind == 0) 0 else 2)

    override fun contains(element: Any?): Boolean = map.readable().map.entries.any { matches(it, element) }

    override fun containsAll(elements: Collection<Any?>): Boolean = elements.all { contains(it) }

    override fun add(element: Any?): Boolean {
        BaseTextView.throwUnsupported()
        return false
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        BaseTextView.throwUnsupported()
        return false
    }

    override fun remove(element: Any?): Boolean {
        // Only the first matching entry in insertion order goes. For a value view of {a=1, b=1},
        // remove(1) leaves {b=1}.
        val entry = map.readable().map.entries.firstOrNull { matches(it, element) } ?: return false
        map.remove(entry.key)
        return true
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        var changed = false
        // Each element is removed once, so a value held by several keys still leaves the later
        // keys in place.
        for (element in elements) if (remove(element)) changed = true
        return changed
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        var changed = false
        // The loop walks the immutable map read before it started, so removals made through the
        // snapshot map don't disturb it.
        for (entry in map.readable().map.entries) {
            if (elements.none { matches(entry, it) }) {
                map.remove(entry.key)
                changed = true
            }
        }
        return changed
    }
}

/**
 * Both casts are unchecked; element types are not verified.
 */
fun <E> SnapshotMapView(map: SnapshotStateMap<*, *>, kind: Int): MutableSet<E> =
    SnapshotMapEntryView(map as MapState, kind) as MutableSet<E>

fun <K> SnapshotMapKeySet(map: SnapshotStateMap<K, *>): MutableSet<K> = MapKeySetView(map as MapState) as MutableSet<K>

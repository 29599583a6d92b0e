package unnamed

import androidx.collection.MutableScatterSet
import androidx.collection.ScatterSet

/** Compose's hash sets are androidx.collection's scatter sets. */
typealias PackedSet = ScatterSet<*>
typealias ObjectSet = ScatterSet<*>
typealias MutablePackedSet = MutableScatterSet<*>

/** The set's slots, read in the order of [metadata]'s control bytes. */
val ScatterSet<*>.elements: Array<Any?> get() = ScatterSlots.elements(this)

/** One control word per group of 8 slots; a byte below 0x80 marks a full slot. */
val ScatterSet<*>.metadata: LongArray get() = ScatterSlots.metadata(this)

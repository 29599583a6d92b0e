@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.collection.ScatterMap
import androidx.collection.ScatterSet

// The slot walks of GroupedSlotSequence read androidx.collection's tables through these views.

/** The entry or key view of a [ScatterMap]. */
class MapHolder(val map: ScatterMap<Any?, Any?>)

/** The value view of a [ScatterMap]. */
class ScopeMapHolder(val map: ScatterMap<Any?, Any?>)

/** The element view of a [ScatterSet]. */
class SetHolder(val storage: ScatterSet<Any?>)

/** One control byte per slot, eight to a word; a clear high bit marks a full slot. */
val ScatterMap<*, *>.control: LongArray get() = metadata

val ScatterSet<*>.control: LongArray get() = metadata

val ScatterSet<*>.values: Array<Any?> get() = elements

package unnamed

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** Pages or page sizes by int key, in Compose snapshot state so the reader recomposes on changes. */
class IntKeyedMap private constructor(private val map: SnapshotStateMap<Int, Any?>) : MutableMap<Int, Any?> by map {
    constructor() : this(mutableStateMapOf())

    /** The keys present now. */
    val trackedKeys: Set<Int> get() = map.keys

    /** The entries as of now, as an immutable map. */
    fun snapshot(): IntKeyedSnapshot = IntKeyedSnapshot(map.toMap())
}

class IntKeyedSnapshot(val content: Map<Int, Any?>)

fun States.intMap(): IntKeyedMap = IntKeyedMap()

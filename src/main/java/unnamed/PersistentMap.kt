@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap

/** An insertion-ordered set's map from each element to its neighbours, on the runtime's persistent hash map. */
class PersistentMap(private val map: PersistentHashMap<Any?, MapNode<Any?>>) : Map<Any?, MapNode<Any?>> by map {
    companion object {
        @JvmField
        val EMPTY = PersistentMap(PersistentHashMap.emptyOf())
    }
}

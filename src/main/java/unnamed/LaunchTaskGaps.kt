/*
 * Holds small navigation and registry types. DialogEntryNavigator owns one NavState whose two
 * state flows hold the back stack and the entries mid-transition. RegistryLookup returns the
 * matching RegistryEntry itself, or null when no key is equal.
 */
package unnamed

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.MutableStateFlow

typealias EntrySetState = State<Set<Any?>>
typealias EntryList = MutableList<Any?>

class DialogEntryNavigator {
    private val state = NavState()

    fun navState(): NavState = state

    class NavState {
        val backStack = MutableStateFlow<List<Any?>>(emptyList())
        val transitionsInProgress = MutableStateFlow<Set<Any?>>(emptySet())

        fun completeTransition(entry: Any?) {
            // A new set is assigned rather than mutated so the flow emits; removing an absent
            // entry yields an equal set, and the flow stays as it was.
            transitionsInProgress.value = transitionsInProgress.value - entry
        }
    }
}

data class LookupKey(val value: Any?)

class RegistryEntry(val key: LookupKey, val name: String)

class KeyedRegistry {
    val entries = mutableListOf<RegistryEntry>()
    val handlers = linkedMapOf<String, Any?>()
}

object RegistryLookup {
    // The latest registration for a key wins.
    fun find(key: LookupKey, entries: List<RegistryEntry>): Any? = entries.lastOrNull { it.key == key }
}

interface ResolveTarget

class KeyedTarget(val registry: KeyedRegistry, val target: ResolveTarget, val name: String) : ResolveTarget {
    val handler: Any? get() = registry.handlers[name]
}

interface ScaleController {
    fun setScale(scale: Float)
}

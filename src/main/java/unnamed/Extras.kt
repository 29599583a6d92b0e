package unnamed

import kotlin.collections.LinkedHashMap

// Immutable map of extra values; equals, hashCode and toString come from the data class.
data class Extras(val data: Map<*, *>) {

    /**
     * Equality compares map contents, so any Extras with an empty map equals Empty.
     */
    companion object {
        // Shared instance with no entries.
        val Empty = Extras(toImmutableMap(LinkedHashMap<Any, Any?>()))
    }
}

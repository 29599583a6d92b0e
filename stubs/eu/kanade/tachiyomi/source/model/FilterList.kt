// Stands in for eu.kanade.tachiyomi.source.model.FilterList of the Tachiyomi extension API (not
// served); the app passes a source's list on unchanged.
package eu.kanade.tachiyomi.source.model

data class FilterList(val list: List<Any?>) : List<Any?> by list {
    constructor(vararg filters: Any?) : this(filters.toList())
}

// Stands in for eu.kanade.tachiyomi.source.model.Page of the Tachiyomi extension API (not
// served).
package eu.kanade.tachiyomi.source.model

open class Page(
    val index: Int,
    val url: String = "",
    var imageUrl: String? = null,
)

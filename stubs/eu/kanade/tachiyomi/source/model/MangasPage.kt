// Stands in for eu.kanade.tachiyomi.source.model.MangasPage of the Tachiyomi extension API (not
// served).
package eu.kanade.tachiyomi.source.model

data class MangasPage(val mangas: List<SManga>, val hasNextPage: Boolean)

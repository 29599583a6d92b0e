// Stands in for eu.kanade.tachiyomi.source.CatalogueSource of the Tachiyomi extension API (not
// served): the members the app calls.
package eu.kanade.tachiyomi.source

import eu.kanade.tachiyomi.source.model.FilterList
import eu.kanade.tachiyomi.source.model.MangasPage

interface CatalogueSource : Source {
    override val lang: String
    val supportsLatest: Boolean

    suspend fun getPopularManga(page: Int): MangasPage

    suspend fun getSearchManga(page: Int, query: String, filters: FilterList): MangasPage

    suspend fun getLatestUpdates(page: Int): MangasPage

    fun getFilterList(): FilterList
}

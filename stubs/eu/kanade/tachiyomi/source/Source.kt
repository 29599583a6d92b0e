// Stands in for eu.kanade.tachiyomi.source.Source of the Tachiyomi extension API (not served):
// the members the app calls.
package eu.kanade.tachiyomi.source

import eu.kanade.tachiyomi.source.model.Page
import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.model.SManga

interface Source {
    val id: Long
    val name: String
    val lang: String get() = ""

    suspend fun getMangaDetails(manga: SManga): SManga

    suspend fun getChapterList(manga: SManga): List<SChapter>

    suspend fun getPageList(chapter: SChapter): List<Page>

    /** Details and chapters in one call; a part not fetched is taken from the arguments. */
    suspend fun getMangaUpdate(manga: SManga, chapters: List<SChapter>, fetchDetails: Boolean, fetchChapters: Boolean): MangaUpdate {
        val details = if (fetchDetails) getMangaDetails(manga).also { if (it.url.isEmpty()) it.url = manga.url } else manga
        return MangaUpdate(details, if (fetchChapters) getChapterList(manga) else chapters)
    }
}

data class MangaUpdate(val manga: SManga, val chapters: List<SChapter>)

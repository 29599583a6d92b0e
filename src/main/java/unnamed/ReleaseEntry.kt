/*
 * Serializable record of one chapter release, with its manga key, chapter details, scanlator, date
 * and source.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ReleaseEntry(
    val key: MangaKey,
    val title: String,
    val chapterUrl: String,
    val chapterName: String,
    val scanlator: String?,
    val date: Long,
    val sourceName: String
)

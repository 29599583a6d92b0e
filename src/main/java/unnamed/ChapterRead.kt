package unnamed

import kotlinx.serialization.Serializable

/** One entry of the manga reading history: a chapter of a series, the page reached and when. */
@Serializable
data class ChapterRead(
    val key: MangaKey,
    val title: String,
    val chapterUrl: String,
    val chapterName: String,
    val page: Int = 0,
    val readAt: Long = 0L,
    val sourceName: String = "",
)

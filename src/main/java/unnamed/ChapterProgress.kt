package unnamed

/** A series with the reading position of one of its chapters recorded at [read]. */
class ChapterProgress(
    private val read: Long,
    private val chapterUrl: String,
    private val done: Boolean,
    private val lastPage: Int,
    private val pages: Int,
) : (Series) -> Series {
    override fun invoke(series: Series): Series = series.copy(
        lastReadAt = read,
        lastChapterUrl = chapterUrl,
        chapters = series.chapters.map {
            // A chapter once read stays read when it is opened again.
            if (it.url == chapterUrl) it.copy(read = it.read || done, lastPage = lastPage, pageCount = pages, updatedAt = read) else it
        },
    )
}

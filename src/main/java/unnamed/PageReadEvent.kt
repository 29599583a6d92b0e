package unnamed

/** Puts the page just read at the head of the reading history, one entry per series. */
class PageReadEvent(
    private val series: Series,
    private val chapterUrl: String,
    private val chapter: ChapterEntry,
    private val page: Int,
) : (MangaState) -> MangaState {
    override fun invoke(state: MangaState): MangaState {
        val entry = ChapterRead(series.key, series.title, chapterUrl, chapter.name, page, System.currentTimeMillis(), series.sourceName)
        return state.copy(history = listOf(entry) + state.history.filter { it.key != series.key })
    }
}

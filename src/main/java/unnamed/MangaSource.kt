package unnamed

/** What the manga reader reads: the chapters of a manga series, or one comic book file. */
interface MangaSource {
    /** The key the reader settings are kept under for this series or book. */
    val seriesId: String
    val title: String
    val genres: List<String>
    val subtitle: String? get() = null
    /** The direction the book itself asks for; null leaves the reader settings' one. */
    val readingDirection: ReadDirection? get() = null

    /** The manga source the series comes from; null for a comic book file. */
    fun sourceId(): Long? = null

    /** The server's id of the book, for its comments and regions; null when not signed in. */
    fun entryId(): Long? = null

    /** The reading session the activity pauses, resumes and wakes on touch. */
    fun getSession(): PageSession?

    /** The chapter to open first. */
    fun getUrl(): String? = null

    fun getChapters(config: MangaReaderPrefs): List<ReaderChapter>

    suspend fun getPageList(chapter: ReaderChapter): List<Any>?

    /** The page a chapter reopens on. */
    fun getProgress(chapterUrl: String): Int

    fun onPageRead(chapterUrl: String, page: Int, total: Int, config: MangaReaderPrefs)

    fun setBookmarked(chapterUrl: String) {}
}

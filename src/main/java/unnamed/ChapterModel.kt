package unnamed

/** The series the reader's chapter list toggles a chapter's bookmark on (ActionTask kind 23). */
typealias ChapterModel = MangaSource

fun MangaSource.k(chapterUrl: String) = setBookmarked(chapterUrl)

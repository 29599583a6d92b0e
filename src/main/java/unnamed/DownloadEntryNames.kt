package unnamed

// The download notification reads a queue entry under these names.

val ChapterDownload.subtitle: String get() = chapterName

/** Pages downloaded so far. */
val ChapterDownload.progress: Int get() = done

/** Pages in the chapter. */
val ChapterDownload.max: Int get() = pages

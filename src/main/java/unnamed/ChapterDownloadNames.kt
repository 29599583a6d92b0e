package unnamed

// A queued chapter download as the download worker's progress update names it.
typealias ChapterDownloadJob = ChapterDownload

/** Progress after page [chapter] (1-based count of pages done) with [bytesDownloaded] written. */
fun ChapterDownload.copy(chapter: Int, bytesDownloaded: Long): ChapterDownload = copy(done = chapter, bytes = bytesDownloaded)

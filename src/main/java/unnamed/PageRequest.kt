package unnamed

/**
 * An image to load for the manga screens: page [index] of [chapterUrl] on source [sourceId], or a
 * cover when the index is -1 and there is no chapter.
 */
data class PageRequest(val index: Int, val sourceId: Long, val url: String, val chapterUrl: String?)

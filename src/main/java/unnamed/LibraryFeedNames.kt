package unnamed

// The manga library's home rows read series, chapters and the manga state under these names.

typealias FeedSummary = Series
typealias FeedEntry = ChapterEntry
typealias FeedsSnapshot = MangaState
typealias LibrarySeries = Series
typealias StateCollectors = FlowStates
typealias ScreenMetrics = WindowSizing
typealias ScreenClass = WindowSize

/** The library's series (a migrated series' old entry, kept out of the library, is not one). */
val MangaState.feeds: Map<String, Series> get() = libraryItems.associateBy { it.key.key() }

val Series.entries: List<ChapterEntry> get() = chapters

/** When the series was last read; null if never. */
val Series.latestUpdate: Long? get() = lastReadAt
val Series.lastRead: Long? get() = lastReadAt

fun Series.readCount(): Int = chapters.count { it.read }

fun Series.unreadCount(): Int = chapters.count { !it.read }

val ChapterEntry.isRead: Boolean get() = read

val WindowSizing.localScreenClass get() = WINDOW_INFO

fun WindowSizing.horizontalMargin(size: WindowSize): Float = horizontalPadding(size)

/** Disposing a back handler turns it off, so it no longer takes back gestures. */
fun BackGestureHandler.unbind() {
    isActive = false
}

/** Library orders: kind 10 by title, any other kind most recently read first. */
class FeedComparator(private val kind: Byte) : Comparator<Series> {
    override fun compare(a: Series, b: Series): Int = when (kind.toInt()) {
        10 -> a.title.compareTo(b.title, ignoreCase = true)
        else -> compareValues(b.lastReadAt ?: 0L, a.lastReadAt ?: 0L)
    }
}

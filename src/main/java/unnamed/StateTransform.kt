/*
 * A state updater. It applies transform to one keyed entry of an immutable state object and
 * returns a copy of that object. mode chooses the entry: a book, an annotation, a manga series, a
 * chapter filter, or manga reader prefs. Its shape is a function from state to state, and o must
 * be the type the mode expects, or the cast throws.
 */
package unnamed

class StateTransform(
    val mode: Byte,
    val key: String?,
    val transform: (Any?) -> Any?
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when (mode.toInt()) {
            0 -> {
                val library = o as BookLibraryState
                // Entries whose id differs are kept as they are. If no id matches, the list comes
                // back with the same contents.
                library.copy(books = library.books.map { book ->
                    if (book.id == key) transform(book) as Book else book
                })
            }
            1 -> {
                val library = o as BookLibraryState
                // Besides the transform, the matched annotation gets updatedAt set to the current
                // time.
                library.copy(annotations = library.annotations.map { bookmark ->
                    if (bookmark.id == key) (transform(bookmark) as Annotation).copy(updatedAt = System.currentTimeMillis()) else bookmark
                })
            }
            2 -> {
                val state = o as MangaState
                val itemsByKey = state.series as Map<String?, Any?>
                // getValue throws when key is absent, so this mode can only change a series that
                // already exists.
                state.copy(series = (itemsByKey + (key to transform(itemsByKey.getValue(key)))) as Map<String, Series>)
            }
            3 -> {
                val settings = o as AppSettings
                val filters = settings.chapterFilters as Map<String?, Any?>
                // A missing filter starts from a default ChapterFilter, so this mode can add new
                // entries.
                val filter = filters[key] as ChapterFilter?
                settings.copy(chapterFilters = (filters + (key to transform(filter ?: ChapterFilter()))) as Map<String, ChapterFilter>)
            }
            else -> {
                val settings = o as AppSettings
                val defaultConfig = settings.manga
                // A null key edits the shared manga prefs and also stamps lastReleaseCheck. Any
                // other key edits that series' prefs, starting from the shared prefs when the
                // series has none. Both results pass through coerceValid.
                if (key == null) {
                    settings.copy(
                        manga = (transform(defaultConfig) as MangaReaderPrefs).coerceValid(),
                        lastReleaseCheck = System.currentTimeMillis()
                    )
                } else {
                    val seriesConfigs = settings.mangaSeries
                    val seriesConfig = seriesConfigs[key]
                    settings.copy(
                        mangaSeries = seriesConfigs + (key to (transform(seriesConfig ?: defaultConfig) as MangaReaderPrefs).coerceValid())
                    )
                }
            }
        }
    }
}

package unnamed

/**
 * Sets the loader's viewport size, loads every index of the current row, the next
 * [preloadRows] rows and the two rows before it, then removes loaded entries whose
 * index lies outside the rows `columnCount - 2 .. columnCount + preloadRows`.
 */
class TileCuller(
    private val loader: DeferredLoader,
    private val width: Float,
    private val height: Float,
    private val layout: MangaReaderPrefs,
    private val wrap: Boolean,
    private val columnCount: Int,
    private val rowList: List<List<Int>>,
    private val cache: Map<Any, Any>,
) {
    /**
     * preloadRows counts rows, not pages. With preload 3 and wrap, (3 + 1) / 2 gives 2. It is
     * never below 2, even when preload is 0.
     */
    suspend fun cull() {
        loader.viewportWidth = width.toInt()
        loader.viewportHeight = height.toInt()

        // When wrapping, rows hold two pages, so half as many rows are needed.
        val preloadRows = ((if (wrap) layout.preload + 1 else layout.preload) / (if (wrap) 2 else 1))
            .coerceAtLeast(2)
        (listOf(0) + (1..preloadRows).toList() + listOf(-1, -2))
            .mapNotNull { offset -> rowList.getOrNull(columnCount + offset) }
            .flatten()
            .forEach { index -> loadBitmapCached(loader, cache, index) }

        // Covers the same rows that were just loaded (offsets -2 through preloadRows), so freshly
        // loaded tiles survive the removal below.
        val nearIndices = (-2..preloadRows)
            .flatMap { offset -> rowList.getOrNull(columnCount + offset).orEmpty() }
            .toSet()

        // filter copies the keys into a list first, so tiles is not changed while it is being
        // iterated.
        loader.tiles.keys.filter { it !in nearIndices }.forEach { index ->
            loader.tiles.remove(index)
        }
    }
}

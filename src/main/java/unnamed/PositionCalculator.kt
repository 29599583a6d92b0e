/*
 * Computes reading positions for a list of chapters, grouped by chapter, and caches them after the
 * first load. Fixed layouts get one position per chapter, other layouts one per estimated page.
 * Positions are numbered consecutively across chapters, then each gets a total progression over
 * the whole book.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

class PositionCalculator (
    val chapters: List<ChapterRef>,
    val layoutMode: LayoutMode,
    val source: ChapterSource2,
    val pageCounter: ArchiveEntryLength,
) : SuspendFlatProvider {
    lateinit var _positions: List<List<BookMetadata>>

    override suspend fun load(): List<List<BookMetadata>> {
        // Only the first load computes; later calls return the same cached list.
        if (!::_positions.isInitialized) _positions = computePositions()
        return _positions
    }

    suspend fun computePositions(): List<List<BookMetadata>> {
        var i = 0
        val list = ArrayList<List<BookMetadata>>(chapters.size)
        for (it in chapters) {
            val positions =
                if (layoutMode == LayoutMode.FIXED) {
                    listOf(
                        createPosition(
                            it.toUrl(), it.color, it.title, 0.0, i + 1
                        )
                    )
                } else {
                    // A chapter that cannot be opened contributes no positions; use closes the
                    // request once pages are counted.
                    source.open(it.toUrl())?.use { request -> pagePositions(it, i, request) } ?: emptyList()
                }
            // The next chapter continues from the last number used, e.g. chapters of 3 and 2 pages
            // give positions 1 to 3 then 4 to 5; an empty chapter leaves i unchanged.
            i = positions.lastOrNull()?.style?.position?.toInt() ?: i
            list.add(positions)
        }
        val size = list.sumOf { it.size }
        return list.map { chapter ->
            chapter.map {
                val position = it.style.position
                if (position != null) {
                    // Total progression is (position - 1) / total positions, so in that example
                    // position 4 gets 3/5 = 0.6.
                    it.copy(style = it.style.copy(totalProgression = (position - 1).toDouble() / size))
                } else {
                    it
                }
            }
        }
    }

    suspend fun pagePositions(
        chapter: ChapterRef, offset: Int, request: RequestInfo,
    ): List<BookMetadata> {
        val url = chapter.toUrl()
        // A null estimate becomes 0, giving the empty range 1..0 and so no division by zero.
        val estimatePageCount = pageCounter.estimatePageCount(chapter, request) ?: 0
        return (1..estimatePageCount).map {
            createPosition(url, chapter.color, chapter.title, it.minus(1).toDouble().div(estimatePageCount), offset + it)
        }
    }

    companion object {
        fun createPosition(url: Entry2, type: Color2?, title: String?, progression: Double, position: Int): BookMetadata {
            return BookMetadata(url, type ?: Color2.DEFAULT, title, HighlightStyle(progression = progression, position = position))
        }
    }
}

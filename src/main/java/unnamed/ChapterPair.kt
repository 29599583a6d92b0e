package unnamed

/** A local chapter and the trusted chapter it was paired with; [byUrl] when their urls matched. */
data class ChapterPair(val local: ChapterEntry, val trusted: ChapterEntry, val byUrl: Boolean)

/** The chapters of a series looked up by url, by number key and by title key (see [Merger]). */
class ChapterIndex(chapters: List<ChapterEntry>) {
    val byUrl: Map<String, List<ChapterEntry>> = chapters.filter { it.url.isNotBlank() }.groupBy { it.url }
    val byNumber: Map<String, List<ChapterEntry>> = group(chapters, Merger::buildNumberKey)
    val byTitle: Map<String, List<ChapterEntry>> = group(chapters, Merger::buildTitleKey)

    private fun group(chapters: List<ChapterEntry>, key: (ChapterEntry) -> String?): Map<String, List<ChapterEntry>> {
        val map = LinkedHashMap<String, MutableList<ChapterEntry>>()
        for (chapter in chapters) key(chapter)?.let { map.getOrPut(it) { ArrayList() } += chapter }
        return map
    }
}

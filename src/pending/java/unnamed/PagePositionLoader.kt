/*
 * Builds and caches one locator per page for each chapter in the manifest, opening every chapter
 * as a paged document. The build makes two passes: the first reads each chapter's page count, and
 * the second numbers the pages across the whole book. A chapter that is missing or fails to open
 * counts as zero pages and gets an empty group, so the groups stay in the manifest's chapter
 * order.
 */
package unnamed

class PagePositionLoader(
    private val api: PdfDocumentLoader,
    private val loader: ChapterSource,
) : PageMapper {
    private var positions: List<List<Annotation2>>? = null

    /**
     * An empty result is cached as well, because only null triggers a rebuild.
     */
    override suspend fun getPositions(): List<List<Annotation2>> {
        if (positions == null) {
            positions = buildPageGroups()
        }
        return positions!!
    }

    private suspend fun buildPageGroups(): List<List<Annotation2>> {
        val chapters = loader.manifest.chapters
        // Pass 1: collect page counts
        val pageCounts = chapters.map { ch ->
            val info = loadPageInfo(ch)
            Pair(info?.pageCount ?: 0, ch)
        }
        val totalPages = pageCounts.sumOf { it.first }
        // When no chapter yields any pages, the result is one empty list rather than one empty
        // group per chapter.
        if (totalPages <= 0) return emptyList()

        // Pass 2: build one locator per page
        var pagesBefore = 0
        // Example: page counts 3 and 2 give 5 pages in total, so chapter two's second page gets
        // prog 0.5, absolutePosition 5 and position 0.8.
        return pageCounts.map { (numPages, ch) ->
            val group = if (numPages > 0 && totalPages > 0) {
                val spineRef = ch.url()
                (1..numPages).map { pageIndex1 ->
                    // prog: position through the chapter (0→1)
                    val prog = (pageIndex1 - 1).toDouble() / numPages
                    // absolutePosition: 1-based page number in the whole book
                    val absolutePosition = pagesBefore + pageIndex1
                    // position: overall progression through the book (0→1)
                    val position = (absolutePosition - 1).toDouble() / totalPages
                    Annotation2(
                        spine = spineRef,
                        mediatype = ch.mediaType ?: MediaType2.DEFAULT,
                        locations = PageDescriptor(
                            listOf("page=$pageIndex1"),
                            prog,
                            absolutePosition,
                            position,
                        ),
                    )
                }
            } else {
                emptyList()
            }
            // The count is added after the group is built, so pagesBefore covers only the earlier
            // chapters.
            pagesBefore += numPages
            group
        }
    }

    /**
     * Returns null when the chapter's url is not among the resources, or when opening it fails, in
     * which case the error is logged.
     */
    private suspend fun loadPageInfo(tp: ChapterRef): PdfDocumentWrapper? {
        val target = loader.resources.find(tp.url()) ?: return null
        val ktor = loader.options
        val resource = api.withOptions(ktor)
        return when (val result = resource.open(target)) {
            is SuccessResult -> result.value
            is FailureResult -> {
                val e1 = result.error
                LogSink.logger.error(e1.describe())
                null
            }
        }
    }
}

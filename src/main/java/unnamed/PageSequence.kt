/*
 * Builds one single-item position list per chapter, using the chapter's style or the default, its
 * resolved URL and a one-based page index with fractional progress.
 */
package unnamed

class PageSequence(
    val pages: List<ChapterRef>,
    val defaultStyle: MediaType2,
) : PageMapper {

    override suspend fun positionListAlt(): List<List<Annotation2>> {
        val total = pages.size
        return pages.mapIndexed { index, chapter ->
            val style = chapter.style ?: defaultStyle
            listOf(
                Annotation2(
                    text = chapter.resolveUrl(),
                    style = style,
                    sourceIndex = chapter.index,
                    descriptor = PageDescriptor(
                        pageIndex = index + 1,
                        progress = index.toDouble() / total,
                    ),
                ),
            )
        }
    }
}

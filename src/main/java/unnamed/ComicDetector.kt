/*
 * Classifies comic-book archives in two passes. detect guesses a format from extension and media
 * type hints, and sniffContainer refines that guess from the names of the entries inside the
 * opened archive. allEntriesMatch is their shared test for an archive holding only images or only
 * other listed files.
 */
package unnamed

object ComicDetector : Detector {
    private val imageExtensions = listOf("bmp", "", "gif", "", "", "jfif", "jpg", "jpeg", "png", "", "tiff", "", "", "xml")
    private val otherExtensions = listOf("", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "")

    /**
     * Branches are tried in order and the first match wins, so hints fitting the CBZ branch never
     * reach the CBR or generic ones; unmatched hints give null.
     */
    override fun detect(hints: FormatHints): ExportFormat? = when {
        hints.hasFileExtension("") || hints.hasMediaType("application/vnd.comicbook+zip", "application/x-cbz") ->
            ExportFormat(setOf(StrategyInstance.ZIP, Group2.IMAGE), MediaType2.CBZ, "")
        hints.hasFileExtension("") || hints.hasMediaType("application/vnd.comicbook-rar") || hints.hasMediaType("application/x-cbr") ->
            ExportFormat(setOf(StrategyInstance.RAR, Group2.IMAGE), MediaType2.CBR, "")
        hints.hasFileExtension("") ->
            ExportFormat(setOf(StrategyInstance.ZIP, Group2.OTHER), MediaType2.GENERIC_ARCHIVE, "")
        else -> null
    }

    override suspend fun sniffContainer(original: ExportFormat, container: ChapterSource2): ResultWrapper<*> {
        val format = if (FormatChecks.skipsRefinement(original, StrategyInstance.ZIP, StrategyInstance.RAR)) {
            original
        } else if (container.entries.isEmpty()) {
            original
        } else if (allEntriesMatch(container, imageExtensions)) {
            ExportFormat(original.specifications + Group2.IMAGE, if (original.specifications.contains(StrategyInstance.RAR)) MediaType2.CBR else MediaType2.CBZ, if (original.specifications.contains(StrategyInstance.RAR)) "" else "")
        } else if (allEntriesMatch(container, otherExtensions)) {
            // Only ZIP input is relabelled as a generic archive; other input keeps its media type
            // and extension and just gains OTHER.
            ExportFormat(original.specifications + Group2.OTHER, if (original.specifications.contains(StrategyInstance.ZIP)) MediaType2.GENERIC_ARCHIVE else original.mediaType, if (original.specifications.contains(StrategyInstance.ZIP)) "" else original.fileExtension)
        } else {
            original
        }

        return SuccessResult(format)
    }

    private fun allEntriesMatch(entries: ChapterSource2, list: List<String>): Boolean {
        return entries.all {
            val name = it.name
            // The extension is the text after the last dot, lowercased: "Page01.JPG" gives "jpg"
            // and passes, while a null name or one without a dot fails the whole check.
            when {
                // Hidden files and Thumbs.db are skipped instead of rejecting the rest of the entries.
                name?.startsWith(".") ?: false -> true
                name == "Thumbs.db" -> true
                else -> name?.substringAfterLast('.', "")?.takeIf { ext -> ext.isNotEmpty() }
                    ?.lowercase()
                    ?.let { ext -> ext in list } ?: false
            }
        }
    }
}

package unnamed

/**
 * Finds the format of a file: first from hints (name, declared media type), then refines it from
 * the content or, for an archive, from its entries. Each step gives the format it was given when it
 * has nothing to add.
 */
interface Detector {
    /** The format the hints point at, or null when they do not name this detector's formats. */
    fun detect(hints: FormatHints): ExportFormat? = null

    suspend fun sniffContent(format: ExportFormat, source: ActionRunner): ResultWrapper<*>? = SuccessResult(format)

    suspend fun sniffContainer(format: ExportFormat, container: ChapterSource2): ResultWrapper<*>? = SuccessResult(format)
}

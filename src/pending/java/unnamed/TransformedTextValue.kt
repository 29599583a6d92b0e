package unnamed

/**
 * Transformed text together with its offset mapping.
 */
data class TransformedText(
    val text: FileResult2,
    val offsetMapping: OffsetMapping,
)

package unnamed

/**
 * Hints about the file format of a resource.
 *
 * @param mediaTypes Media types associated with the resource.
 * @param fileExtensions File extensions associated with the resource.
 */
data class FormatHints(
    val mediaTypes: List<MediaType2> = emptyList(),
    val fileExtensions: List<ExtensionHint> = emptyList(),
) {
    /**
     * Returns whether one of the file extensions equals one of [other].
     *
     * The comparison is case-insensitive.
     */
    fun hasFileExtension(vararg other: String): Boolean {
        // Both sides are lowercased, so "PDF" matches an extension stored as "pdf".
        val otherExts = other.map { it.lowercase() }
        return fileExtensions.map { it.value.lowercase() }.intersect(otherExts.toSet()).isNotEmpty()
    }

    /**
     * Returns whether one of the media types matches one of [other].
     *
     * Entries of [other] that cannot be parsed are skipped.
     */
    fun hasMediaType(vararg other: String): Boolean {
        // Entries that fail to parse become null and never match anything.
        val otherTypes = other.map { MediaType2.parse(it) }
        return otherTypes.any { otherType ->
            mediaTypes
                .any { mediaType ->
                    otherType?.matches(mediaType) == true
                }
        }
    }
}

/*
 * An immutable export format made of a set of specification categories, a media type and a file
 * extension, with set-based checks between formats.
 */
package unnamed

public data class ExportFormat(
    val specifications: Set<Category>,
    val mediaType: MediaType2,
    val fileExtension: String,
) {
    fun conformsTo(specification: Category): Boolean = specification in specifications

    /**
     * Returns a new format with the added categories; the receiver's set is unchanged.
     */
    fun addSpecifications(vararg specifications: Category): ExportFormat =
        copy(specifications = this.specifications + specifications)

    fun containsAny(specifications: Collection<Category>): Boolean {
        return specifications.isNotEmpty() && specifications.any { it in this.specifications }
    }

    fun isProperSupersetOf(format: ExportFormat): Boolean {
        val otherSpecifications = format.specifications
        // Equal sets are excluded, so a format is never a proper superset of itself.
        return specifications != otherSpecifications && specifications.containsAll(otherSpecifications)
    }

    override fun toString(): String {
        return "Format(specification=FormatSpecification(specifications=$specifications), mediaType=$mediaType, fileExtension=$fileExtension)"
    }
}

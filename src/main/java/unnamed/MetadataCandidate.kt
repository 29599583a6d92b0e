/*
 * Holds one provider's book metadata candidate as an immutable record, exposing most fields to
 * Java directly and mirroring several under alternative names.
 */
package unnamed

import kotlinx.serialization.json.JsonObject

/**
 * Only the constructor properties count in equals, hashCode, toString and componentN; description,
 * the series fields, rating and server default to null.
 */
data class MetadataCandidate(
    val provider: String,
    @JvmField
    val title: String?,
    @JvmField
    val subtitle: String?,
    @JvmField
    val authors: List<String>,
    @JvmField
    val publisher: String?,
    @JvmField
    val published: String?,
    @JvmField
    val description: String? = null,
    val isbn13: String?,
    val isbn10: String?,
    val pages: Int?,
    @JvmField
    val language: String?,
    @JvmField
    val categories: List<String>,
    val seriesName: String? = null,
    val seriesNumber: Double? = null,
    @JvmField
    val seriesTotal: Int? = null,
    @JvmField
    val coverUrl: String?,
    val rating: Double? = null,
    val server: JsonObject? = null,
) {
    // The first commit's Java reads these fields under the book's field names.
    @JvmField val series: String? = seriesName
    /**
     * Each alias is read from its constructor value at construction, and copy() builds a new
     * instance, so the aliases always match their sources.
     */
    @JvmField val seriesIndex: Double? = seriesNumber
    @JvmField val isbn: String? = isbn13
    @JvmField val fallbackIsbn: String? = isbn10
    @JvmField val pageCount: Int? = pages
    @JvmField val publishedDate: String? = published
    @JvmField val source: String = provider
}

package unnamed

import kotlinx.serialization.json.JsonObject

/**
 * One provider's metadata for a book; only provider, authors and categories are required, and
 * lists may be empty when nothing was found.
 */
data class MetadataCandidate(
    val provider: String,
    val title: String?,
    val subtitle: String?,
    val authors: List<String>,
    val publisher: String?,
    val published: String?,
    val description: String? = null,
    val isbn13: String?,
    val isbn10: String?,
    val pages: Int?,
    val language: String?,
    val categories: List<String>,
    val seriesName: String? = null,
    val seriesNumber: Double? = null,
    val seriesTotal: Int? = null,
    val coverUrl: String?,
    val rating: Double? = null,
    val server: JsonObject? = null,
)

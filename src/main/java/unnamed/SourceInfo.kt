package unnamed

/**
 * Describes one content source and its install, enabled and update status.
 */
data class SourceInfo(
    val id: Long,
    val name: String,
    val lang: String,
    val packageName: String,
    val extensionName: String,
    val contentWarning: ContentRating,
    val iconUrl: String,
    val installed: Boolean,
    val enabled: Boolean,
    val updateAvailable: Boolean
)

/*
 * Immutable description of a content source: its extension package, language, content rating,
 * icon, and installed, enabled and update flags.
 */
package unnamed

data class SourceInfo(
    @JvmField
    val id: Long,
    @JvmField
    val name: String,
    val lang: String,
    val packageName: String,
    val extensionName: String,
    val contentWarning: ContentRating,
    @JvmField
    val iconUrl: String,
    @JvmField
    val installed: Boolean,
    @JvmField
    val enabled: Boolean,
    val updateAvailable: Boolean
)

package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Serializable data class, so equality and copy() cover every field; defaulted fields may be
 * absent from stored JSON and decode to their defaults.
 */
@Serializable
data class Book(
    val id: String,
    val fileName: String,
    @JvmField
    val format: BookFormat,
    @JvmField
    val title: String,
    val subtitle: String? = null,
    val authors: List<String> = emptyList(),
    val description: String? = null,
    val publisher: String? = null,
    val language: String? = null,
    val published: String? = null,
    val isbn: String? = null,
    val subjects: List<String> = emptyList(),
    @JvmField
    val series: String? = null,
    @JvmField
    val seriesIndex: Double? = null,
    @JvmField
    val seriesTotal: Int? = null,
    val pages: Int? = null,
    val sizeBytes: Long = 0,
    val hasCover: Boolean = false,
    @JvmField
    val coverVersion: Int = 0,
    val serverCover: String? = null,
    val addedAt: Long,
    @JvmField
    val lastReadAt: Long? = null,
    @JvmField
    val progress: Float = 0f,
    val locator: String? = null,
    @JvmField
    val status: Event3 = Event3.UNSET,
    val shelfIds: List<String> = emptyList(),
    val contentHash: String? = null,
    @JvmField
    val serverId: Long? = null,
    val serverFileId: Long? = null,
    @JvmField
    val progressUpdatedAt: Long = 0,
    @JvmField
    val statusUpdatedAt: Long = 0,
    @JvmField
    val shelvesUpdatedAt: Long = 0,
    val progressSyncedAt: Long = 0,
    val statusSyncedAt: Long = 0,
    val shelvesSyncedAt: Long = 0,
    @JvmField
    val metadataEdited: Boolean = false,
    val uploadState: BookStatus = BookStatus.NONE,
    val keepOnDevice: Boolean = true,
    val serverData: JsonObject? = null,
    @JvmField
    val audio: AudioState? = null,
) {
    /**
     * Empty when there are no authors; two authors give "A, B".
     */
    val authorLine: String get() = authors.joinToString(", ")
    /**
     * Only an empty string counts as missing; a blank name still counts as present.
     */
    val hasFileName: Boolean get() = fileName.isNotEmpty()
}

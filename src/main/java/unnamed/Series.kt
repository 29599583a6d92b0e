package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A manga series as stored in the manga state; only key and title are required. */
@Serializable
@SerialName("top.almedor.plothaven.data.manga.Series")
data class Series(
    val key: MangaKey,
    @JvmField
    val title: String,
    val thumbnail: String? = null,
    val author: String? = null,
    val artist: String? = null,
    val description: String? = null,
    val genres: List<String> = emptyList(),
    val status: Int = 0,
    @JvmField
    val sourceName: String = "",
    @JvmField
    val inLibrary: Boolean = false,
    val addedAt: Long? = null,
    @JvmField
    val categories: List<String> = emptyList(),
    @JvmField
    val chapters: List<ChapterEntry> = emptyList(),
    val lastReadAt: Long? = null,
    val lastChapterUrl: String? = null,
    val detailsLoaded: Boolean = false,
    val serverId: Long? = null,
    val libraryUpdatedAt: Long = 0L,
    val migratedFrom: String? = null,
    val migratedTo: String? = null,
    val migrationOriginalWasOwned: Boolean = false,
    val migrationTargetWasOwned: Boolean = false,
    val migrationReturned: Boolean = false,
    val migrationDismissed: Boolean = false,
    val migrationSynced: Boolean = false,
)

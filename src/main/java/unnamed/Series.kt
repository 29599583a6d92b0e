/*
 * Defines the series record held in the manga state and serializes it under a fixed SerialName, so
 * the stored name does not follow the Kotlin package. Most fields have defaults, so stored data
 * that lacks them still decodes with those values. The companion's copy functions let Java code
 * replace chosen fields by bitmask instead of naming arguments; they build the result with the
 * data-class copy.
 */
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
) {
    /**
     * Bit numbers follow constructor order with key as 0, so bits 0 and 15 (key and detailsLoaded)
     * are never tested, and key, detailsLoaded and migrationSynced always keep the source's
     * values.
     */
    companion object {
        /**
         * The compiled Java callers' copy: every field but key, detailsLoaded and migrationSynced, then the
         * default mask (bit n set: field n of the constructor keeps its value).
         */
        @JvmStatic
        fun copy(
            s: Series, title: String?, thumbnail: String?, author: String?, artist: String?, description: String?,
            genres: List<String>?, status: Int, sourceName: String?, inLibrary: Boolean, addedAt: Long?, categories: List<String>?,
            chapters: List<ChapterEntry>?, lastReadAt: Long?, lastChapterUrl: String?, serverId: Long?, libraryUpdatedAt: Long,
            migratedFrom: String?, migratedTo: String?, migrationOriginalWasOwned: Boolean, migrationTargetWasOwned: Boolean,
            migrationReturned: Boolean, migrationDismissed: Boolean, mask: Int,
        ): Series {
            // Shifts the mask right by the field number and tests the low bit. Example: with mask
            // 6 (binary 110), field 2 gives 6 ushr 2 = 1, so thumbnail is kept; field 3 gives 0,
            // so author takes the argument.
            fun keep(field: Int) = mask ushr field and 1 != 0
            // Replaced non-null fields (title, genres, sourceName, categories, chapters) go
            // through !!, so passing null with their bit clear throws; nullable fields take a null
            // argument as the new value.
            return s.copy(
                title = if (keep(1)) s.title else title!!,
                thumbnail = if (keep(2)) s.thumbnail else thumbnail,
                author = if (keep(3)) s.author else author,
                artist = if (keep(4)) s.artist else artist,
                description = if (keep(5)) s.description else description,
                genres = if (keep(6)) s.genres else genres!!,
                status = if (keep(7)) s.status else status,
                sourceName = if (keep(8)) s.sourceName else sourceName!!,
                inLibrary = if (keep(9)) s.inLibrary else inLibrary,
                addedAt = if (keep(10)) s.addedAt else addedAt,
                categories = if (keep(11)) s.categories else categories!!,
                chapters = if (keep(12)) s.chapters else chapters!!,
                lastReadAt = if (keep(13)) s.lastReadAt else lastReadAt,
                lastChapterUrl = if (keep(14)) s.lastChapterUrl else lastChapterUrl,
                serverId = if (keep(16)) s.serverId else serverId,
                libraryUpdatedAt = if (keep(17)) s.libraryUpdatedAt else libraryUpdatedAt,
                migratedFrom = if (keep(18)) s.migratedFrom else migratedFrom,
                migratedTo = if (keep(19)) s.migratedTo else migratedTo,
                migrationOriginalWasOwned = if (keep(20)) s.migrationOriginalWasOwned else migrationOriginalWasOwned,
                migrationTargetWasOwned = if (keep(21)) s.migrationTargetWasOwned else migrationTargetWasOwned,
                migrationReturned = if (keep(22)) s.migrationReturned else migrationReturned,
                migrationDismissed = if (keep(23)) s.migrationDismissed else migrationDismissed,
            )
        }

        /**
         * The JVM name copy$default lets Java callers of that name land here; it forwards every
         * argument unchanged to copy, so both follow the same mask rules.
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            s: Series, title: String?, thumbnail: String?, author: String?, artist: String?, description: String?,
            genres: List<String>?, status: Int, sourceName: String?, inLibrary: Boolean, addedAt: Long?, categories: List<String>?,
            chapters: List<ChapterEntry>?, lastReadAt: Long?, lastChapterUrl: String?, serverId: Long?, libraryUpdatedAt: Long,
            migratedFrom: String?, migratedTo: String?, migrationOriginalWasOwned: Boolean, migrationTargetWasOwned: Boolean,
            migrationReturned: Boolean, migrationDismissed: Boolean, mask: Int,
        ): Series = copy(
            s, title, thumbnail, author, artist, description, genres, status, sourceName, inLibrary, addedAt, categories,
            chapters, lastReadAt, lastChapterUrl, serverId, libraryUpdatedAt, migratedFrom, migratedTo,
            migrationOriginalWasOwned, migrationTargetWasOwned, migrationReturned, migrationDismissed, mask,
        )
    }
}

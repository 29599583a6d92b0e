/*
 * Holds one library book as an immutable, serializable record: file and format, bibliographic
 * metadata, series position, cover, reading progress and status, shelf membership, upload state,
 * and separate updated and synced timestamps for progress, status and shelves. The author line and
 * the file-name check are computed from the stored fields each time they are read, and store
 * nothing. Java callers read the id through a field mirror. They make modified copies through a
 * static copy that takes every replaceable field plus two bit masks that choose which fields to
 * keep.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Properties with a default may be missing from the JSON being decoded; id, fileName, format,
 * title and addedAt have no default, so every encoded book must carry them.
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
    // Joins the authors in list order with a comma and a space, so ["A", "B"] gives "A, B" and an
    // empty list gives an empty string.
    val authorLine: String get() = authors.joinToString(", ")
    // True only when fileName has at least one character; a name made only of spaces still counts
    // as present.
    val hasFileName: Boolean get() = fileName.isNotEmpty()

    /** The id and the file check under the names the compiled Java callers use. */
    @kotlinx.serialization.Transient
    @JvmField
    val bookId: String = id
    // Returns the same value as the hasFileName property, for callers that call it as a method.
    fun hasFileName(): Boolean = hasFileName

    // Both statics end in the same copy routine, so the bit numbering lives only in copy. That
    // routine goes through the data class's own copy, so the constructor runs again and bookId is
    // set to the new book's id.
    companion object {
        /**
         * The compiled Java callers' copy: every field but id and addedAt, then the two default masks
         * (bit n set: field n of the constructor keeps its value).
         */
        @JvmStatic
        fun copy(
            b: Book, fileName: String?, format: BookFormat?, title: String?, subtitle: String?, authors: List<String>?,
            description: String?, publisher: String?, language: String?, published: String?, isbn: String?,
            subjects: List<String>?, series: String?, seriesIndex: Double?, seriesTotal: Int?, pages: Int?,
            sizeBytes: Long, hasCover: Boolean, coverVersion: Int, serverCover: String?, lastReadAt: Long?,
            progress: Float, locator: String?, status: Event3?, shelfIds: List<String>?, contentHash: String?,
            serverId: Long?, serverFileId: Long?, progressUpdatedAt: Long, statusUpdatedAt: Long,
            shelvesUpdatedAt: Long, progressSyncedAt: Long, statusSyncedAt: Long, shelvesSyncedAt: Long,
            metadataEdited: Boolean, uploadState: BookStatus?, keepOnDevice: Boolean, serverData: JsonObject?,
            audio: AudioState?, mask: Int, mask1: Int,
        ): Book {
            // Bit numbers follow constructor order, with id as 0, so fields 0 to 31 read mask and
            // fields from 32 upward read mask1 at field minus 32. For example, keep(35) tests bit
            // 3 of mask1 for metadataEdited. With mask = 6, only bits 1 and 2 are set, so fileName
            // and format stay and every other field below 32 takes its argument.
            fun keep(field: Int) = (if (field < 32) mask ushr field else mask1 ushr (field - 32)) and 1 != 0
            // Bits 0 and 20 (id and addedAt) are never tested, so the result always keeps the
            // original id and addedAt. For non-null fields such as fileName, title, status or
            // uploadState, a cleared bit with a null argument throws NullPointerException through
            // !!. Nullable fields take a null argument as the new value, which clears them.
            // Primitive fields such as sizeBytes or progress cannot be null, so their argument is
            // used as given whenever the bit is clear.
            return b.copy(
                fileName = if (keep(1)) b.fileName else fileName!!,
                format = if (keep(2)) b.format else format!!,
                title = if (keep(3)) b.title else title!!,
                subtitle = if (keep(4)) b.subtitle else subtitle,
                authors = if (keep(5)) b.authors else authors!!,
                description = if (keep(6)) b.description else description,
                publisher = if (keep(7)) b.publisher else publisher,
                language = if (keep(8)) b.language else language,
                published = if (keep(9)) b.published else published,
                isbn = if (keep(10)) b.isbn else isbn,
                subjects = if (keep(11)) b.subjects else subjects!!,
                series = if (keep(12)) b.series else series,
                seriesIndex = if (keep(13)) b.seriesIndex else seriesIndex,
                seriesTotal = if (keep(14)) b.seriesTotal else seriesTotal,
                pages = if (keep(15)) b.pages else pages,
                sizeBytes = if (keep(16)) b.sizeBytes else sizeBytes,
                hasCover = if (keep(17)) b.hasCover else hasCover,
                coverVersion = if (keep(18)) b.coverVersion else coverVersion,
                serverCover = if (keep(19)) b.serverCover else serverCover,
                lastReadAt = if (keep(21)) b.lastReadAt else lastReadAt,
                progress = if (keep(22)) b.progress else progress,
                locator = if (keep(23)) b.locator else locator,
                status = if (keep(24)) b.status else status!!,
                shelfIds = if (keep(25)) b.shelfIds else shelfIds!!,
                contentHash = if (keep(26)) b.contentHash else contentHash,
                serverId = if (keep(27)) b.serverId else serverId,
                serverFileId = if (keep(28)) b.serverFileId else serverFileId,
                progressUpdatedAt = if (keep(29)) b.progressUpdatedAt else progressUpdatedAt,
                statusUpdatedAt = if (keep(30)) b.statusUpdatedAt else statusUpdatedAt,
                shelvesUpdatedAt = if (keep(31)) b.shelvesUpdatedAt else shelvesUpdatedAt,
                progressSyncedAt = if (keep(32)) b.progressSyncedAt else progressSyncedAt,
                statusSyncedAt = if (keep(33)) b.statusSyncedAt else statusSyncedAt,
                shelvesSyncedAt = if (keep(34)) b.shelvesSyncedAt else shelvesSyncedAt,
                metadataEdited = if (keep(35)) b.metadataEdited else metadataEdited,
                uploadState = if (keep(36)) b.uploadState else uploadState!!,
                keepOnDevice = if (keep(37)) b.keepOnDevice else keepOnDevice,
                serverData = if (keep(38)) b.serverData else serverData,
                audio = if (keep(39)) b.audio else audio,
            )
        }

        /** The same copy under the name other compiled callers use. */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            b: Book, fileName: String?, format: BookFormat?, title: String?, subtitle: String?, authors: List<String>?,
            description: String?, publisher: String?, language: String?, published: String?, isbn: String?,
            subjects: List<String>?, series: String?, seriesIndex: Double?, seriesTotal: Int?, pages: Int?,
            sizeBytes: Long, hasCover: Boolean, coverVersion: Int, serverCover: String?, lastReadAt: Long?,
            progress: Float, locator: String?, status: Event3?, shelfIds: List<String>?, contentHash: String?,
            serverId: Long?, serverFileId: Long?, progressUpdatedAt: Long, statusUpdatedAt: Long,
            shelvesUpdatedAt: Long, progressSyncedAt: Long, statusSyncedAt: Long, shelvesSyncedAt: Long,
            metadataEdited: Boolean, uploadState: BookStatus?, keepOnDevice: Boolean, serverData: JsonObject?,
            audio: AudioState?, mask: Int, mask1: Int,
        ): Book = copy(
            b, fileName, format, title, subtitle, authors, description, publisher, language, published, isbn, subjects,
            series, seriesIndex, seriesTotal, pages, sizeBytes, hasCover, coverVersion, serverCover, lastReadAt, progress,
            locator, status, shelfIds, contentHash, serverId, serverFileId, progressUpdatedAt, statusUpdatedAt,
            shelvesUpdatedAt, progressSyncedAt, statusSyncedAt, shelvesSyncedAt, metadataEdited, uploadState,
            keepOnDevice, serverData, audio, mask, mask1,
        )
    }
}

/*
 * Merges a remote sync result into a local Book. The class acts as a function that takes the
 * stored book and returns an updated copy. It first repairs sync timestamps that lie too far
 * ahead, then copies the remote id, position, metadata and audio duration. Read status and shelves
 * replace local values only when local edits are not newer than their last sync, or on a first
 * sync with nothing edited. Progress handling depends on the book format and on how the remote
 * position compares with the local one.
 */
package unnamed

import kotlin.math.abs

import kotlinx.serialization.json.JsonObject

class ProgressUpdater(
    val now: Long,
    val position: Long?,
    val duration: Long?,
    val remoteId: Long,
    val metadata: JsonObject?,
    val syncMetadata: Boolean,
    val title: String?,
    val tags: ArrayList<String>,
    val progress: Float?,
    val anchor: String?,
    val syncService: BookSyncService,
    val trackProgress: Boolean,
    val readStatus: ReadStatus,
    val shelfIds: Set<String>?,
) : (Book) -> Book {
    override fun invoke(original: Book): Book {
        var book = original
        // sync timestamps this far ahead are corrupt; reset them so the merge below can run
        if (book.progressSyncedAt > 2305843009213693951L) {
            // The progress sync time becomes the earlier of now and the last local progress
            // change, and never goes below 0.
            book = book.copy(
                progressSyncedAt = minOf(now, book.progressUpdatedAt).coerceAtLeast(0L),
                statusSyncedAt = if (book.statusSyncedAt > 2305843009213693951L) 0L else book.statusSyncedAt,
                shelvesSyncedAt = if (book.shelvesSyncedAt > 2305843009213693951L) 0L else book.shelvesSyncedAt,
            )
        }
        // These values come from the repaired stored book, so every later check compares against
        // stored state rather than the copy being built.
        val statusUpdatedAt = book.statusUpdatedAt
        val locator = book.locator
        val localProgress = book.progress
        val previousRemoteId = book.remoteId
        var audio = book.audio
        val progressUpdatedAt = book.progressUpdatedAt
        if (duration != null) {
            // A remote duration creates an AudioState if none exists, and the result is passed
            // through applyMetadata with the metadata and now.
            audio = BookSyncService.applyMetadata((audio ?: AudioState()).copy(duration = duration), metadata, now)
        }
        // Any sync state other than NONE becomes DONE, while NONE stays NONE.
        val syncState = if (book.syncState != SyncState.NONE) SyncState.DONE else book.syncState
        var updated = book.copy(
            remoteId = remoteId,
            position = position ?: book.position,
            syncState = syncState,
            metadata = metadata,
            audio = audio,
        )
        // local metadata edits win unless the book was already synced
        if (syncMetadata && (!book.metadataEdited || previousRemoteId != null)) {
            updated = updated.copy(
                title = title,
                tags = if (tags.isEmpty()) book.tags else tags,
            )
        }
        // A book that had no remote id before this update is on its first sync.
        val firstSync = previousRemoteId == null
        // Remote progress counts as the same position when it is within 0.002 of local progress
        // (for example 0.500 against 0.5015) and either locator is missing or both name the same
        // section.
        val samePosition = progress != null && abs(progress - localProgress) < 0.002f &&
            (anchor == null || locator == null ||
                BookSyncService.locatorSection(anchor) == BookSyncService.locatorSection(locator))
        if (book.format == BookFormat.AUDIO) {
            // Audio books take their progress from the audio state, fall back to local progress,
            // and skip the text progress branches.
            updated = updated.copy(progress = updated.audio?.progress ?: localProgress)
        } else if (trackProgress && samePosition && now > progressUpdatedAt) {
            // At the same position only the sync time moves up to the local change time, so local
            // progress is kept and marked synced.
            updated = updated.copy(progressSyncedAt = maxOf(book.progressSyncedAt, progressUpdatedAt))
        } else if (trackProgress && progress != null && now > 0L && now >= progressUpdatedAt) {
            // keep a finished book finished unless its status changed more than 10 minutes before this update
            if (book.readStatus != ReadStatus.READ || !(progress < 0.99f) || statusUpdatedAt <= now - 600_000L) {
                // Take a READ book with remote progress 0.5 and a status change 5 minutes old: the
                // update is skipped. With progress 0.995, or a status change 11 minutes old, it is
                // applied.
                updated = updated.copy(
                    lastReadAt = now,
                    progress = progress,
                    locator = anchor ?: locator,
                    progressUpdatedAt = now,
                    progressSyncedAt = now,
                )
            }
        } else if (firstSync && progressUpdatedAt == 0L) {
            // A first sync with no local progress change moves the sync time off 0.
            updated = updated.copy(progressSyncedAt = 1L)
        }
        // Because && binds tighter than ||, the first-sync case needs both conditions. The new
        // sync time comes from the system clock, not from now.
        if (statusUpdatedAt <= book.statusSyncedAt || firstSync && statusUpdatedAt == 0L) {
            updated = updated.copy(
                readStatus = readStatus,
                statusSyncedAt = System.currentTimeMillis(),
            )
        }
        if (syncMetadata) {
            val ids = shelfIds
            if (ids != null) {
                val shelvesUpdatedAt = book.shelvesUpdatedAt
                // Shelves follow the same rule as read status, but only when syncMetadata is set
                // and shelfIds is non-null. An empty set still goes through shelfNamesForIds.
                if (shelvesUpdatedAt <= book.shelvesSyncedAt || firstSync && shelvesUpdatedAt == 0L) {
                    updated = updated.copy(
                        shelves = syncService.shelfNamesForIds(ids),
                        shelvesSyncedAt = System.currentTimeMillis(),
                    )
                }
            }
        }
        // a cover flag without any cover source is dropped and the cover version bumped
        if (!book.hasFileName() && book.serverCover == null && coverUrlOf(metadata) == null && book.hasCover) {
            // This check reads the stored book's cover state and the new remote metadata. The
            // returned copy still carries every change made above.
            return updated.copy(
                hasCover = false,
                coverVersion = book.coverVersion + 1,
                serverCover = "none",
            )
        }
        return updated
    }
}

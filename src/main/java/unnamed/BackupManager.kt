/*
 * Builds, reads, merges and prunes backups of the app's library. backup and writeBackupTo hand
 * this manager to job objects that do the writing, and readBackup opens a zip whose first entry
 * must be backup.json and decodes it. mergeBackups unions two MangaState values (series, entries,
 * prefs), while mergeState unions an incoming BookLibraryState into the repository's current
 * value. mergeState returns a BackupPlan with the merged state, id remaps and the files and covers
 * to copy in. pruneOldBackups keeps the three newest backup documents in a folder, relying on
 * backupFileName's timestamps sorting by name in time order.
 */
package unnamed

import android.net.Uri
import android.provider.DocumentsContract
import top.almedor.plothaven.PlotHavenApp
import java.io.BufferedInputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipInputStream

/**
 * The constructor values are public, and backup and writeBackupTo pass this whole instance to
 * their job objects.
 */
class BackupManager(
    val app: PlotHavenApp,
    val store: AppHost,
    val stateHolder: LibraryRepository,
    val syncer: MangaDownloadManager,
    val mirror: TypedAttributes,
) {

    /** Backs up to the chosen folder when an automatic backup is due, or at once when [force]. */
    suspend fun backup(force: Boolean): Boolean = BackupToFolderJob(this, force).run()

    /** Writes a whole backup (backup.json, covers, and the books' files when [includeFiles]) to [output]. */
    suspend fun writeBackupTo(output: OutputStream, includeFiles: Boolean) {
        SuspendDispatchLambda(this, includeFiles, output).invoke(null)
    }

    /** File name for a new backup, stamped with the current time. */
    fun backupFileName(): String {
        val now = System.currentTimeMillis()
        // Fields are zero-padded and run from year down to second, so sorting these names as
        // strings sorts them by time; Locale.US keeps the digits ASCII.
        return "PlotHaven-backup-" + SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.US).format(Date(now)) + ".phbackup"
    }

    companion object {
        /**
         * Merges [other] into [base]. Returns the merged state, the number of added
         * favorite series and the number of series merged into an existing one.
         */
        fun mergeBackups(
            base: MangaState,
            other: MangaState,
            keepSyncState: Boolean,
        ): Triple<MangaState, Int, Int> {
            // The base series are copied first; each incoming key is then either added or merged
            // into the base entry with the same key.
            val merged = base.series.toMutableMap()
            var added = 0
            var mergedSeries = 0
            for ((key, entry) in other.series) {
                // Without sync state the incoming series and chapters lose their server binding.
                val incoming = if (keepSyncState) entry else entry.copy(
                    chapters = entry.chapters.map { it.copy(serverId = null, serverRevision = 0L) },
                    serverId = null,
                )
                val existing = merged[key]
                // A new key is counted in added only when the incoming series is a favorite.
                if (existing == null) {
                    merged[key] = incoming
                    if (incoming.favorite) added++
                } else {
                    // Chapters pair up by url. Read and lock are ORed, while lastPage and
                    // updatedAt take the max, so local page 12 against incoming page 30 gives 30.
                    // If several incoming chapters share a url, only the first counts.
                    val chapters = existing.chapters
                        .map { chapter: BoardReading ->
                            val match = incoming.chapters.firstOrNull { it.url == chapter.url }
                            if (match == null) chapter else chapter.copy(read = chapter.read || match.read, lock = chapter.lock || match.lock,
                                lastPage = maxOf(chapter.lastPage, match.lastPage),
                                updatedAt = maxOf(chapter.updatedAt, match.updatedAt))
                        }
                        .toMutableList()
                    // Incoming chapters whose url is not already local are appended after the
                    // local ones.
                    chapters += incoming.chapters.filter { candidate -> existing.chapters.none { it.url == candidate.url } }
                    // The existing serverId wins over the incoming one. Labels keep their order
                    // with existing ones first, and updatedAt is null only when both sides are
                    // null.
                    merged[key] = existing.copy(
                        favorite = existing.favorite || incoming.favorite,
                        serverId = existing.serverId ?: incoming.serverId,
                        labels = (existing.labels + incoming.labels).distinct(),
                        chapters = chapters, updatedAt = listOfNotNull(existing.updatedAt, incoming.updatedAt).maxOrNull(),
                    )
                    // Every key that hit an existing series is counted, even when nothing in it
                    // changed.
                    mergedSeries++
                }
            }
            // One entry per key after a merge; the one with the highest priority survives.
            val entries = (base.entries + other.entries).groupBy { it.key }.map { (_, list) -> list.maxBy { it.priority } }
                .sortedWith(compareByDescending { it.priority })
            val basePrefs = base.prefs; val otherPrefs = other.prefs
            // Show-adult and set-up are one-way ratchets. A restore may turn a choice on, never off.
            val showNsfw = basePrefs.showNsfw || otherPrefs.showNsfw
            val setupDone = basePrefs.setupDone || otherPrefs.setupDone
            // Language, extension auto-update, Wi-Fi-only downloads and parallel downloads come
            // from the incoming prefs; every other pref stays as in base.
            val prefs = basePrefs.copy(language = otherPrefs.language, showNsfw = showNsfw, setupDone = setupDone,
                autoUpdateExtensions = otherPrefs.autoUpdateExtensions, downloadOnWifiOnly = otherPrefs.downloadOnWifiOnly,
                parallelDownloads = otherPrefs.parallelDownloads)
            // Apart from series, removedIds, entries and prefs, the result keeps base's fields.
            return Triple(base.copy(series = merged, removedIds = (base.removedIds + other.removedIds).distinct(),
                entries = entries, prefs = prefs), added, mergedSeries)
        }

        /** Parse and validate the zip; returns null (plus an error) when it isn't ours. */
        fun readBackup(stream: InputStream): BackupContents? {
            // An already-buffered stream is reused rather than wrapped again.
            val zip = ZipInputStream((stream as? BufferedInputStream) ?: BufferedInputStream(stream, 8192))
            // Only the first entry is checked. A read failure or an empty zip yields a null name
            // and counts as not a backup.
            return if (runCatching { zip.nextEntry }.getOrNull()?.name != "backup.json") {
                CoroutineFinisher.reportError("That isn't a PlotHaven backup.")
                null
            } else {
                // readBytes stops at the end of the current zip entry, so only backup.json is
                // decoded here.
                val contents = appJson.decodeFromString(BackupContents.serializer(), zip.readBytes().toString(Charsets.UTF_8))
                // Versions up to 1 are accepted; version 2 or higher is rejected.
                if (contents.version > 1) {
                    CoroutineFinisher.reportError("This backup was made by a newer PlotHaven. Update the app, then restore it.")
                    null
                } else contents
            }
        }
    }

    /**
     * Union the incoming backup into the current state. Newer progress and status win,
     * shelf timestamps take the max, and files are planted only when we have none.
     * The resulting id map sends incoming ids to the survivors in the merged state.
     */
    fun mergeState(incoming: BookLibraryState, keepSyncState: Boolean): BackupPlan {
        // This is a snapshot of the current state. The merged state only goes into the returned
        // plan and is not written back here.
        val value = stateHolder.storeFlow.value
        val books = value.books.toMutableList()
        var added = 0
        var updated = 0
        val fileNames = linkedMapOf<String, String>()   // files to copy in
        val coverNames = linkedMapOf<String, String>()  // incoming id -> id that receives the cover
        // Collects the ids of books that take a file from the backup, whether the existing id or
        // the new book's own id.
        val removedIds = linkedSetOf<String>()
        val idMap = linkedMapOf<String, String>()       // incoming id -> surviving id

        val shelves = value.shelves.toMutableList()
        val shelfIdMap = linkedMapOf<String, String>()
        for (shelf in incoming.shelves) {
            // A match is found by id first, then by name ignoring case, so an incoming "Sci-Fi"
            // maps onto a local "sci-fi" that has another id.
            val match = shelves.firstOrNull { it.id == shelf.id } ?: shelves.firstOrNull { it.name.equals(shelf.name, ignoreCase = true) }
            if (match != null) {
                shelfIdMap[shelf.id] = match.id
            } else {
                // An unmatched shelf keeps its incoming id, so it maps to itself.
                shelves.add(shelf.copy(serverId = if (keepSyncState) shelf.serverId else null))
                shelfIdMap[shelf.id] = shelf.id
            }
        }

        for (book in incoming.books) {
            // Without sync state the incoming book loses its server binding.
            val source = if (keepSyncState) book else book.copy(serverId = null, serverFileId = null,
                progressSyncedAt = 0L, statusSyncedAt = 0L, shelvesSyncedAt = 0L)
            // A book matches on the same id, an equal non-null content hash, or (only with
            // keepSyncState) the same server id. Books added earlier in this loop can match too,
            // so duplicates within the backup fold into one.
            val index = books.indexOfFirst { candidate ->
                candidate.bookId == book.bookId ||
                    (book.contentHash != null && candidate.contentHash == book.contentHash) ||
                    (keepSyncState && book.serverId != null && candidate.serverId == book.serverId)
            }
            val shelfIds = source.shelfIds
            val hasCover = source.hasCover
            val incomingAudio = source.audio
            val fileName = source.fileName
            // Every incoming shelf was mapped above, so only ids that are missing from
            // incoming.shelves are dropped.
            val mappedShelfIds = shelfIds.mapNotNull { shelfIdMap[it] }.toMutableList()
            if (index >= 0) {
                val existing = books[index]
                val existingId = existing.bookId
                var merged = existing.copy(shelfIds = (existing.shelfIds + mappedShelfIds).distinct(), shelvesUpdatedAt = maxOf(existing.shelvesUpdatedAt, source.shelvesUpdatedAt))
                // The comparison is strict, so on equal timestamps (100 against 100) the local
                // progress stays.
                if (source.progressUpdatedAt > existing.progressUpdatedAt)
                    merged = merged.copy(lastReadAt = source.lastReadAt, progress = source.progress, locator = source.locator,
                        progressUpdatedAt = source.progressUpdatedAt)
                if (source.statusUpdatedAt > existing.statusUpdatedAt)
                    merged = merged.copy(status = source.status, statusUpdatedAt = source.statusUpdatedAt)
                // Metadata edited in the backup wins over unedited local metadata.
                if (source.metadataEdited && !existing.metadataEdited)
                    merged = merged.copy(title = source.title, subtitle = source.subtitle, authors = source.authors,
                        description = source.description, publisher = source.publisher, language = source.language,
                        published = source.published, isbn = source.isbn, subjects = source.subjects,
                        series = source.series, seriesIndex = source.seriesIndex, seriesTotal = source.seriesTotal,
                        pages = source.pages, metadataEdited = true)
                // A file is taken only when the local book has none, and it is queued under the
                // incoming file name.
                if (!existing.hasFileName() && source.hasFileName()) {
                    merged = merged.copy(fileName = source.fileName, contentHash = source.contentHash)
                    fileNames[fileName] = fileName; removedIds.add(existingId)
                }
                if (incomingAudio != null) {
                    var audio = merged.audio
                    // Incoming audio replaces local audio when there is none or its rank is
                    // higher. The local duration and path carry over, so local rank 1 with path p
                    // against incoming rank 2 keeps p.
                    if (audio == null || incomingAudio.rank > audio.rank) {
                        val path = audio?.path
                        audio = incomingAudio.copy(durationMs = audio?.durationMs ?: incomingAudio.durationMs, path = path)
                    }
                    // When no path survives, the incoming path is used and its file is queued for
                    // copying.
                    if (audio.path == null) { val path = incomingAudio.path; if (path != null) { fileNames[path] = path; audio = audio.copy(path = incomingAudio.path) } }
                    merged = merged.copy(audio = audio)
                }
                // A cover is taken only when the local book lacks one, and coverVersion is bumped
                // so the new cover replaces any cached one.
                if (!existing.hasCover && hasCover) { coverNames[book.bookId] = existingId; merged = merged.copy(hasCover = true, coverVersion = existing.coverVersion + 1) }
                books[index] = merged; idMap[book.bookId] = existingId; updated++
            } else {
                // A new book keeps its incoming id and gets its shelf ids remapped to the
                // surviving shelves.
                books.add(source.copy(shelfIds = mappedShelfIds))
                if (source.hasFileName()) { fileNames[fileName] = fileName; removedIds.add(source.bookId) }
                if (incomingAudio != null) { val path = incomingAudio.path; if (path != null) fileNames[path] = path }
                if (hasCover) coverNames[book.bookId] = book.bookId
                idMap[book.bookId] = book.bookId; added++
            }
        }
        val annotations = value.annotations.toMutableList()
        for (annotation in incoming.annotations) {
            // Annotations whose book is not among the incoming books have no id mapping and are
            // skipped.
            val bookId = idMap[annotation.bookId] ?: continue
            // A duplicate has the same id, or the same surviving book, position and text.
            val duplicate = annotations.any { other -> other.id == annotation.id || (other.bookId == bookId && other.position == annotation.position && other.text == annotation.text) }
            if (annotations.isEmpty() || !duplicate) annotations.add(annotation.copy(bookId = bookId))
        }
        val state = value.copy(books = books, shelves = shelves, annotations = annotations)
        return BackupPlan().also { it.idMap = idMap; it.state = state; it.fileNames = fileNames; it.coverNames = coverNames; it.removedIds = removedIds; it.added = added; it.updated = updated }
    }

    /** Delete all but the three newest backups in the folder. */
    fun pruneOldBackups(uri: Uri) {
        val resolver = app.contentResolver
        // Only the direct children of the tree's root document are listed.
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
        val list = mutableListOf<Pair<String, String>>()
        resolver.query(childrenUri, arrayOf("document_id", "_display_name"), null, null, null)?.use { c ->
            while (c.moveToNext()) {
                val name = c.getString(1)
                // Only names shaped like backupFileName's output are considered, so other files in
                // the folder are never deleted.
                if (name != null && name.startsWith("PlotHaven-backup-") && name.endsWith(".phbackup"))
                    list.add(c.getString(0) to name)
            }
        }
        // Names sort newest first, and everything after the first three is deleted; a failed
        // delete is ignored and the rest continue.
        list.sortedWith(compareByDescending<Pair<String, String>> { it.second }).drop(3)
            .forEach { (documentId, _) -> runCatching { DocumentsContract.deleteDocument(resolver, DocumentsContract.buildDocumentUriUsingTree(uri, documentId)) } }
    }
}

/*
 * Restores a library from a backup zip whose first entry must be backup.json, which holds the
 * books, mirror entries, series, stats and server. The book list is merged first through the
 * restorer, and its file-name and cover-name maps decide where each later archive entry is
 * written. Book files and covers are streamed to disk one entry at a time. The library is then
 * rewritten to drop file references that still don't exist. Mirror entries, series and stats are
 * merged in after that, and the counts are returned as a RestoreResult.
 */
package unnamed

import android.net.Uri
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Restores books, mirror entries, series and stats from a backup archive.
 */
class RestoreBackupLambda(
    private val restorer: BackupManager,
    private val backupUri: Uri,
) {
    /**
     * Returns null after calling fail when the content resolver gives no stream. Otherwise the
     * stream is closed by use, even when restoreFrom throws.
     */
    suspend fun restore(): RestoreResult? {
        val input = restorer.app.contentResolver.openInputStream(backupUri)
            ?: run { fail("That file couldn't be opened."); return null }
        return input.use { restoreFrom(it) }
    }

    private suspend fun restoreFrom(input: InputStream): RestoreResult {
        val zip = ZipInputStream(input.buffered())
        val first = zip.nextEntry
        // The manifest must come first, because readBytes below reads only the current entry's
        // data.
        if (first?.name != "backup.json") {
            throw IOException("That isn't a PlotHaven backup.")
        }
        val backup = AppJson.json.decodeFromString(
            BackupContents.serializer(), zip.readBytes().decodeToString(),
        )
        // Only version 1 or lower is accepted; a higher version throws before anything is changed.
        if (backup.version > 1) {
            throw IOException("This backup was made by a newer PlotHaven. Update the app, then restore it.")
        }

        val store = restorer.store
        val mirror = restorer.mirror
        val syncer = restorer.syncer
        val stateHolder = restorer.stateHolder

        val account = store.snapshot().account
        val currentServer = TitleNormalizer.normalize(account?.server)
        // True only when the backup names a server and either this device has none or both
        // normalize alike; a backup with no server is never the same server.
        val sameServer = backup.server != null && (
            currentServer == null || currentServer == TitleNormalizer.normalize(backup.server)
        )

        // Merge the backup's books first, so the files below know which
        // folder each book should land in.
        val mergePlan = restorer.mergeState(backup.books, sameServer)
        val paths = mergePlan.fileNames
        val coverNames = mergePlan.coverNames
        val result = mergePlan.library!!

        // Stream each file straight from the archive to its new home.
        val bookFoldersImported = mutableSetOf<String>()
        var filesImported = 0
        val booksDir = stateHolder.booksDir as File
        val coversDir = stateHolder.coversDir as File
        while (true) {
            val entry = zip.nextEntry ?: break
            if (entry.isDirectory) continue
            // Drops the leading folder, so "books/abc/ch1.txt" becomes "abc/ch1.txt".
            val path = entry.name.substringAfter('/')
            // Skips paths containing ".." and blank paths, such as the directory prefix alone.
            if (path.contains("..") || path.isBlank()) continue
            when {
                // A file inside one book folder: for "abc/ch1.txt", parts are "abc" and "ch1.txt",
                // and "abc" must be a key in paths or the entry is skipped.
                entry.name.startsWith("books/") && path.count { it == '/' } == 1 -> {
                    val parts = path.split('/')
                    val folder = paths[parts[0]] ?: continue
                    val bookFolder = File(booksDir, folder).apply { mkdirs() }
                    val dest = File(bookFolder, parts[1])
                    // An existing file is kept, and nextEntry then skips this entry's unread
                    // bytes.
                    if (!dest.exists()) {
                        // Write to a .part file first, then rename it into place.
                        val part = File(bookFolder, "${parts[1]}.part")
                        part.outputStream().use { out ->
                            zip.copyTo(out, DEFAULT_BUFFER_SIZE)
                        }
                        // Writing to .part first means an interrupted copy leaves no partial file
                        // under the final name.
                        part.renameTo(dest)
                    }
                    // Count each book folder once, however many files it holds.
                    if (bookFoldersImported.add(folder)) filesImported++
                }
                // Any path nested deeper than one folder under books, or nested at all elsewhere,
                // is ignored.
                path.contains('/') -> continue
                // A single-file book at the top of books/ maps straight to its folder name.
                entry.name.startsWith("books/") -> {
                    val folder = paths[path] ?: continue
                    val dest = File(booksDir, folder)
                    if (!dest.exists()) {
                        val part = File(booksDir, "$folder.part")
                        part.outputStream().use { out ->
                            zip.copyTo(out, DEFAULT_BUFFER_SIZE)
                        }
                        part.renameTo(dest)
                    }
                    bookFoldersImported.add(folder)
                    filesImported++
                }
                entry.name.startsWith("covers/") -> {
                    // Covers are looked up by their name without ".jpg" and are overwritten even
                    // when a cover already exists.
                    val fileName = coverNames[path.removeSuffix(".jpg")] ?: continue
                    val cover = File(coversDir, "$fileName.jpg")
                    cover.outputStream().use { out ->
                        zip.copyTo(out, DEFAULT_BUFFER_SIZE)
                    }
                }
            }
        }

        // Drop file references whose files are neither in the archive nor on disk.
        val restoredBooks = result.books.map { book ->
            var restored = book
            // Only books the merge marked as having files lose their folder, and only when no
            // archive entry wrote that folder and no file is on disk.
            if (book.id in mergePlan.bookIdsWithFiles && book.folder !in bookFoldersImported &&
                !stateHolder.bookFile(book).exists()
            ) {
                restored = restored.copy(folder = "")
            }
            val localCopy = restored.localCopy
            val copyPath = localCopy?.path
            if (localCopy != null && copyPath != null && !File(booksDir, copyPath).exists()) {
                restored = restored.copy(localCopy = localCopy.copy(path = null))
            }
            restored
        }
        // The library is stored before onBooksChanged is called, so listeners see the restored
        // list.
        stateHolder.library.update { result.copy(books = restoredBooks) }
        stateHolder.onBooksChanged()

        // Add the backup's mirror entries that aren't here yet.
        val existingIds = mirror.sourceByFq.value.entries.map { it.id }.toSet()
        val existing = mirror.sourceByFq.value.entries
        val incoming = backup.mirror.entries
            .filter { it.id !in existingIds }
            .map { entry ->
                val bookId = entry.bookId?.let { mergePlan.idMap[it] ?: it }
                entry.copy(bookId = bookId, synced = entry.synced && sameServer)
            }
        mirror.setEntries((existing + incoming).sortedBy { it.id })

        val (mergedSeries, seriesAdded, seriesMerged) =
            BackupManager.mergeSeries(syncer.series.value, backup.series, sameServer)
        syncer.seriesStore.update { mergedSeries }
        // Each pending series id from the backup is marked dirty, so it is queued to sync again.
        for (id in backup.series.pending.ids) {
            syncer.setDirty(id, true)
        }
        val stats = backup.stats
        // The lambda ignores the current stats and returns the backup's stats.
        mirror.stats.edit { stats }

        val booksAdded = mergePlan.booksAdded
        val booksMerged = mergePlan.booksMerged
        // Books restored with neither a local file nor a server id.
        var booksOnDevice = 0
        val bookCount = restoredBooks.size
        var i = 0
        while (i < bookCount) {
            val book = restoredBooks[i]
            if (!book.hasFileName() && book.serverId == null) booksOnDevice++
            i = i + 1
        }
        // The account is read again here; when signed in, no book is counted as needing download.
        val booksNeedingDownload = if (store.snapshot().account != null) {
            0
        } else {
            // Signed out: books with no local file that still have a server id.
            var onAccount = 0
            var i = 0
            while (i < bookCount) {
                val book = restoredBooks[i]
                if (!book.hasFileName() && book.serverId != null) onAccount++
                i = i + 1
            }
            onAccount
        }

        return RestoreResult(
            booksAdded, booksMerged, filesImported, booksOnDevice,
            seriesAdded, seriesMerged, booksNeedingDownload, backup.server,
        )
    }
}

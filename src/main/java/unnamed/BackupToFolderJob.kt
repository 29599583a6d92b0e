/*
 * Writes a backup file into a user-chosen document-tree folder when automatic backup is on and
 * due, then prunes older backups there. run reads the current settings and maps the backup mode to
 * an interval. Unless forced, it returns false when too little time has passed. It then creates a
 * new document, streams the backup into it on the IO dispatcher and returns true. Any failure
 * other than cancellation is handed to the store's holder and yields false.
 */
package unnamed

import android.net.Uri
import android.provider.DocumentsContract
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class BackupToFolderJob(
    private val owner: BackupManager,
    private val force: Boolean
) {
    private val store = owner.store

    suspend fun run(): Boolean {
        val settings = store.currentSettings()
        // Only "daily" and "weekly" enable a run; any other mode returns false before the folder
        // is touched.
        val intervalMs = when (settings.autoBackup) {
            "daily" -> DAY_MS
            "weekly" -> WEEK_MS
            else -> return false
        }
        val folderString = settings.backupFolder ?: return false
        val folderUri = Uri.parse(folderString)
        if (!force) {
            // Skip unless the interval, less one hour, has passed since the last backup
            val lastRun = settings.lastBackupAt ?: 0L
            // Example: for daily the limit is 24h minus 1h, so 23h; a run 23.5h after the last one
            // proceeds. A missing lastBackupAt counts as 0, so it always passes.
            if (System.currentTimeMillis() - lastRun < intervalMs - HOUR_MS) return false
        }

        return try {
            val resolver = owner.app.contentResolver
            // createDocument needs the tree's root document as parent, not the tree URI itself.
            val treeDocumentUri = DocumentsContract.buildDocumentUriUsingTree(
                folderUri,
                DocumentsContract.getTreeDocumentId(folderUri)
            )
            val documentUri = DocumentsContract.createDocument(
                resolver,
                treeDocumentUri,
                "application/octet-stream",
                owner.backupFileName()
            ) ?: throw IOException("The backup folder can't be written to.")
            val output = resolver.openOutputStream(documentUri)
                ?: throw IOException("The backup folder can't be written to.")
            val includeFiles = settings.backupIncludeFiles
            output.use {
                withContext(Dispatchers.IO) { owner.writeBackupTo(it, includeFiles) }
            }
            // Pruning happens only after the stream was written and closed without error.
            owner.pruneOldBackups(folderUri)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // The failure is kept in the settings (lastBackupError) for the backup screen.
            (store.holder as EventSink).updateState(BackupErrorMapper(t, 0))
            false
        }
    }

    companion object {
        private const val HOUR_MS = 3_600_000L
        private const val DAY_MS = 24 * HOUR_MS
        private const val WEEK_MS = 7 * DAY_MS
    }
}

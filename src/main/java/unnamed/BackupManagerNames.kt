package unnamed

import android.content.Context

// What the backup writer reads through BackupManager: the manga store and the stats holder.
val BackupManager.readerSettings get() = syncer.mangaStore
val BackupManager.preferenceHolder get() = mirror

// Records a finished backup in the settings (CaptureFunction kind 15 sets lastBackupAt).
typealias BackupRecordedUpdate = CaptureFunction

/** The backup manager's context is the app it was made with. */
val BackupManager.context: Context get() = app

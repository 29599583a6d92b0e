package unnamed

// The backup settings screen reads the auto-backup fields of AppSettings under these names.
typealias BackupSettings = AppSettings

val AppSettings.includeBooks: Boolean get() = backupIncludeFiles
val AppSettings.frequency: String get() = autoBackup
val AppSettings.folderUri: String? get() = backupFolder
val AppSettings.lastError: String? get() = lastBackupError

/** The launcher a settings card starts a document picker with (rememberLauncherForActivityResult). */
typealias ResultLauncher = androidx.activity.result.ActivityResultLauncher<Any?>

/** A book's file in the books folder, and its audiobook folder when it has one. */
val Book.localPath: String get() = fileName
val Book.linkedFile: AudioState? get() = audio

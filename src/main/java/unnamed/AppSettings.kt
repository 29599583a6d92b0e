/*
 * Holds the app's persisted preferences as one serializable value, with a default for every field
 * so that data lacking a field decodes to that default. Per-item settings live in maps keyed by
 * string.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so AppSettings() gives the settings a fresh install starts with.
 */
@Serializable
data class AppSettings(
  val onboarded: Boolean = false,
  val startScreen: StartScreen = StartScreen.HOME,
  val ebook: EbookSettings = EbookSettings(),
  val manga: MangaReaderPrefs = MangaReaderPrefs(),
  val mangaSeries: Map<String, MangaReaderPrefs> = emptyMap(),
  val comicDirections: Map<String, String> = emptyMap(),
  val mangaModeDefaults: Map<String, String> = emptyMap(),
  val account: Account? = null,
  val autoUpdateApp: Boolean = true,
  val reduceMotion: Boolean = false,
  val lastUpdateCheck: Long? = null,
  val lastReleaseCheck: Long? = null,
  val mangaSettingsUpdatedAt: Long = 0L,
  val chapterFilters: Map<String, ChapterFilter> = emptyMap(),
  // Auto-backup settings.
  val autoBackup: String = "off",
  val backupFolder: String? = null,
  val backupIncludeFiles: Boolean = true,
  val lastBackupAt: Long? = null,
  val lastBackupError: String? = null,
)

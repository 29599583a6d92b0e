/*
 * Gives the update panels their own names for the update state types and settings; each extension
 * property returns the underlying field unchanged.
 */
package unnamed

// The settings panels name the app-update states (DownloadState2) and their fields this way.
typealias UpdatePreferences = AppSettings
typealias UpdateChecking = Checking
typealias UpdateIdle = IdleState
typealias UpdateAvailable = AvailableUpdate
typealias UpdateDownloading = Downloading
typealias UpdateReady = CachedUpdateState
typealias UpdateFailed = FailedResult

val Checking.INSTANCE: Checking get() = this
val IdleState.INSTANCE: IdleState get() = this
val AvailableUpdate.release: UpdateManifest get() = manifest
val Downloading.release: UpdateManifest get() = manifest
/**
 * downloadedBytes reads the Downloading state's done field.
 */
val Downloading.downloadedBytes: Long get() = done
val CachedUpdateState.release: UpdateManifest get() = manifest
val UpdateManifest.version: String get() = versionName
val UpdateManifest.sizeBytes: Long get() = size
val AppSettings.lastChecked: Long? get() = lastUpdateCheck
val AppSettings.autoDownloadUpdates: Boolean get() = autoUpdateApp

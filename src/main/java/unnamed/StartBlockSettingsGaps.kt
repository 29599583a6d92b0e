package unnamed

// The settings store under the names the start block's launch code reads.
val AppContainer.store: AppHost get() = appHost

fun AppHost.snapshot(): AppSettings = currentSettings()

// The update installer is the app's update download manager.
val AppContainer.installer: DownloadManager get() = downloadManager

fun DownloadManager.install(update: CachedUpdateState) = installUpdate(update)

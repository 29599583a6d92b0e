package unnamed

/** State of the app-update download shown in settings. */
sealed interface DownloadState2

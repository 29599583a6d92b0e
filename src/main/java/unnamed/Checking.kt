package unnamed

/** The update manifest is being fetched. */
data object Checking : DownloadState2

package unnamed

/** The update described by [manifest] is being downloaded; [done] is the amount downloaded so far. */
data class Downloading(val manifest: UpdateManifest, val done: Long) : DownloadState2

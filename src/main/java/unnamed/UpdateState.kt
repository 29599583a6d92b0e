package unnamed

/** The app update's download state, read under this name by the update UI. */
typealias UpdateState = DownloadState2

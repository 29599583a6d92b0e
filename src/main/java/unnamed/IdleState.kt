package unnamed

/** No update download in progress. */
data object IdleState : DownloadState2 {
    override fun toString(): String = "Idle"
}

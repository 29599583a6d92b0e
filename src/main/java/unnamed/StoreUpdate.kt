package unnamed

/** The manga state changes of the downloads and sources screens, selected by [code]. */
class StoreUpdate(val code: Int) : (MangaState) -> MangaState {
    override fun invoke(state: MangaState): MangaState = when (code) {
        // Retry failed downloads.
        19 -> state.copy(downloads = state.downloads.map { if (it.state == DownloadState.FAILED) it.copy(state = DownloadState.QUEUED, error = null) else it })
        // Clear finished downloads.
        20 -> state.copy(downloads = state.downloads.filter { it.state != DownloadState.DONE })
        // Clear the queue; finished downloads stay listed.
        21 -> state.copy(downloads = state.downloads.filter { it.state == DownloadState.DONE })
        // Skip the first-run source setup.
        22 -> state.copy(prefs = state.prefs.copy(setupDone = true))
        else -> error("Unknown manga state update $code")
    }
}

package unnamed

// The manga library's pending server removals as BookSyncService reads them: a series taken out of
// the library keeps its server ID until the sync has deleted it on the server.

/** Keys of series out of the library that the server still lists. */
val MangaState.ignored: Set<String>
    get() = series.filterValues { !it.inLibrary && it.serverId != null }.keys

/** The server removals were sent: those series no longer point at a server entry. */
fun MangaState.flushLibraryOps(): MangaState =
    copy(series = series.mapValues { (_, s) -> if (!s.inLibrary && s.serverId != null) s.copy(serverId = null) else s })

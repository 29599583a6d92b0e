/*
 * Reloads details for every stored series and, when forced, downloads chapters that appeared since
 * the previous load. A run that starts while restoringState is true returns at once. The flag is
 * cleared in finally even on failure. Series whose details fail to load are skipped.
 */
package unnamed

class RefreshSourcesJob(
    private val manager: MangaDownloadManager,
    private val force: Boolean
) {
    suspend fun run() {
        if (manager.restoringState.value) return
        manager.restoringState.value = true
        try {
            // Keys are copied first, so the loop walks a fixed snapshot.
            for (key in manager.mangaStore.state.value.series.keys.toList()) {
                val entry = manager.findManga(key)
                val before = entry?.chapters?.map { it.url }?.toSet() ?: emptySet()
                val details = runCatching {
                    manager.loadMangaDetails(key)
                }.getOrNull() ?: continue
                // Only chapters that were not known before the refresh
                val fresh = details.chapters.filter { it.url !in before }.map { it.url }
                // A series with no previously known chapters is not auto-downloaded, so a first
                // load doesn't queue its whole list.
                if (force && before.isNotEmpty() && fresh.isNotEmpty()) {
                    manager.downloadChapters(key, fresh, true)
                }
            }
            manager.downloadListener()
        } finally {
            manager.restoringState.value = false
        }
    }
}

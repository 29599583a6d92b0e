/*
 * When invoked as a no-argument function, runs one MangaDownloadManager operation chosen by the
 * action byte. Codes 0, 1, 2 and 5 post StoreUpdate codes to mangaStore; 0 also schedules a save
 * and calls captureListener, and 2 first cancels and clears every job. Code 3 returns the download
 * size, and 4 filters sources and installs missing extensions. Any other code returns the cached
 * catalog's signing key as a set, which is empty when the catalog or key is null.
 */
package unnamed

import kotlinx.coroutines.launch

class TrustedSignatures(val manager: MangaDownloadManager, val action: Byte) : Function0<Any?> {
  override fun invoke(): Any? {
    when (action.toInt()) {
      0 -> {
        manager.mangaStore.update(StoreUpdate(19))
        manager.scheduleSave()
        // The retried chapters are queued again: the download service runs the queue.
        manager.captureListener(true)
      }
      1 -> manager.mangaStore.update(StoreUpdate(20))
      2 -> {
        val jobs = manager.jobs
        for (job in jobs.values) {
          job.cancel()
        }
        jobs.clear()
        manager.mangaStore.update(StoreUpdate(21))
      }
      3 -> return manager.calculateDownloadSize()
      4 -> {
        val languageAllowlist = listOf("mangadex", "mangaplus", "weebcentral")
        val sourceInfos = manager.combinedState.value as Iterable<SourceInfo>
        val filtered = ArrayList<SourceInfo>()
        for (t in sourceInfos) {
          // Keeps English sources whose package name ends in "." plus an allowlisted name, then
          // drops any rated NSFW.
          if (t.lang == "en" && languageAllowlist.any { t.packageName.endsWith(".$it") }) {
            if (t.contentWarning != ContentRating.NSFW) {
              filtered.add(t)
            }
          }
        }
        manager.mangaStore.update(ListUpdate(filtered, 2))
        val packageNames = filtered.map { it.packageName }
        for (str in packageNames.distinct()) {
          // Packages already present in extensionsState are skipped; each missing one installs in
          // its own coroutine on the manager's scope.
          if ((manager.extensionsState.value as Map<*, *>)[str] == null) {
            manager.scope.launch { manager.installExtension(str) }
          }
        }
      }
      5 -> manager.mangaStore.update(StoreUpdate(22))
      else -> {
        val catalogData = manager.catalogState.value as CachedCatalog?
        return setOfNotNull(catalogData?.signingKey)
      }
    }
    return Unit
  }
}

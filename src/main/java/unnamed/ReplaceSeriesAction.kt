/*
 * Moves a series record from one ID to another. It loads both records, builds the replacement
 * (optionally merged with the original's metadata) and writes it into the shared store with a stub
 * that points from the original to it. It then adjusts the overrides and notifies listeners. It
 * fails with IllegalStateException if either series is missing or the replacement has no chapters.
 */
package unnamed

import kotlinx.coroutines.flow.update

class ReplaceSeriesAction(
    private val repo: MangaDownloadManager,
    private val seriesId: String,
    private val newSeriesId: String,
    private val mergeFlag: Boolean
) {
    suspend fun execute(): Series {
        val original = repo.findManga(seriesId)
        if (original == null) {
            error("The original series isn't available.")
        }
        
        val existing = repo.findManga(newSeriesId)
        // Reuses the stored replacement only if its details are already loaded; otherwise it
        // fetches them and fails if the fetch yields null.
        val replacement = if (existing != null && existing.detailsLoaded) existing else
            repo.loadMangaDetails(newSeriesId) ?: error("The replacement series isn't available.")
        
        if (replacement.chapters.isEmpty()) {
            error("The replacement has no chapters.")
        }

        val now = System.currentTimeMillis()
        // The result is in the library if either side was, so replacing a library entry with a
        // non-library one keeps it in the library.
        val anyFavorite = original.inLibrary || replacement.inLibrary
        val merged = if (mergeFlag) Merger.mergeMetadata(original, replacement, now) else replacement
        
        // libraryUpdatedAt takes the first positive value of merged, then original, then now.
        // Categories are unioned case-insensitively with the original's spelling kept first, e.g.
        // "Action" and "action" give "Action".
        val updated = merged.copy(
            inLibrary = anyFavorite,
            libraryUpdatedAt = merged.libraryUpdatedAt.takeIf { it > 0L } ?: original.libraryUpdatedAt.takeIf { it > 0L } ?: now,
            categories = (original.categories + merged.categories).distinctBy { it.lowercase() },
            migratedFrom = seriesId,
            migratedTo = null,
            migrationOriginalWasOwned = original.inLibrary,
            migrationTargetWasOwned = replacement.inLibrary,
            migrationReturned = false,
            migrationSynced = false
        )
        // The original leaves the library but stays as a stub whose migratedTo redirects to the
        // new ID.
        val stub = original.copy(inLibrary = false, migratedTo = newSeriesId)

        // store changes
        repo.mangaStore.update { state ->
            state.copy(series = state.series.mapValues { kv ->
                if (kv.key == newSeriesId) updated else
                if (kv.key == seriesId) stub else kv.value
            } + (if (updated.inLibrary) mapOf(newSeriesId to updated) else emptyMap()))
        }
        
        // mapValues only replaces keys that already exist and the added map applies only to
        // library entries, so a non-library replacement is kept in the overrides instead.
        if (!updated.inLibrary) {
            repo.mangaOverridesState.update { it + (newSeriesId to updated) }
        }
        repo.mangaOverridesState.update { it - seriesId }

        repo.containerListener(seriesId, newSeriesId)
        // Records one "add" CategoryOp per merged category.
        updated.categories.forEach { tag ->
            repo.recordAction(CategoryOp("add", tag, ids = listOf(newSeriesId)))
        }
        repo.updateListener()
        return updated
    }
}

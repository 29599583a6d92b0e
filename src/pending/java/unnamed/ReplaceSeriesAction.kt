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
        // An existing stub entry is reused; otherwise full details are loaded for the new id.
        val replacement = if (existing != null && existing.isStub) existing else 
            repo.loadMangaDetails(newSeriesId)
        
        // A replacement without chapters aborts before any store is changed.
        if (replacement.chapters.isEmpty()) {
            error("The replacement has no chapters.")
        }

        val now = System.currentTimeMillis()
        val anyFavorite = original.favorite || replacement.favorite
        val merged = if (mergeFlag) Merger.merge(original, replacement, now) else replacement
        
        val updated = merged.copy(
            favorite = anyFavorite,
            lastUpdated = merged.lastUpdated ?: original.lastUpdated ?: now,
            tags = (original.tags + merged.tags).distinctBy { it.lowercase() },
            replacedAt = now,
            originalId = seriesId,
            sourceId = null,
            originalFavorite = original.favorite,
            replacementFavorite = replacement.favorite,
            replacementLocked = false,
            replacementPending = false
        )
        // The old entry stays as a non-favorite stub pointing at the new id.
        val stub = original.copy(favorite = false, sourceId = newSeriesId)

        // store changes
        repo.mangaStore.edit { currentSeries ->
            currentSeries.mapValues { kv ->
                if (kv.key == newSeriesId) updated else 
                if (kv.key == seriesId) stub else kv.value
            }
        }
        
        // Non-favorite replacements are kept as overrides; the old id's override is always
        // dropped.
        if (!updated.favorite) {
            repo.mangaOverridesState.update { it + (newSeriesId to updated) }
        }
        repo.mangaOverridesState.update { it - seriesId }

        repo.onCatalogChanged(seriesId, newSeriesId)
        // One add operation is recorded per tag for the new id.
        updated.tags.forEach { tag ->
            repo.recordAction(CategoryOp("add", tag, seriesIds = listOf(newSeriesId)))
        }
        repo.onStateChanged()
        return updated
    }
}

/*
 * Holds the serializable app state as one immutable value: series, categories, reading history,
 * releases, the download queue and preferences. Each update method returns a new copy with one
 * part changed and leaves the receiver as it is, so callers replace the whole state. The
 * companion's copy functions let Java callers pass every field plus a bit mask that chooses which
 * fields keep their current values.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so stored data that lacks a field is read with that default.
 */
@Serializable
data class MangaState(
    @JvmField
    val series: Map<String, Series> = emptyMap(),
    @JvmField
    val categories: List<String> = emptyList(),
    val history: List<ChapterRead> = emptyList(),
    val releases: List<ReleaseEntry> = emptyList(),
    @JvmField
    val downloads: List<ChapterDownload> = emptyList(),
    val prefs: MangaPrefs = MangaPrefs(),
    val removedSeries: List<Pair<Long, Long>> = emptyList(),
    val lastReleaseCheck: Long = 0,
    val categoryOps: List<CategoryOp> = emptyList(),
    val previousEditions: Map<String, Series> = emptyMap(),
    val pendingServerReturns: List<PendingNameReplacement> = emptyList(),
    val pendingServerDismissals: List<PendingNameReplacement> = emptyList(),
) {
    // Nothing can still be downloading when the store is first read, so those go back in the queue.
    fun withoutActiveDownloads(): MangaState =
        copy(downloads = downloads.map { if (it.state == DownloadState.DOWNLOADING) it.copy(state = DownloadState.QUEUED) else it })

    fun withSourceEnabled(sourceId: Long, enabled: Boolean): MangaState =
        copy(prefs = prefs.copy(enabledSources = if (enabled) prefs.enabledSources + sourceId else prefs.enabledSources - sourceId))

    /**
     * When no series has this id, this same state is returned, and transform runs only for series
     * that exist.
     */
    fun updateSeries(id: String, transform: (Series) -> Series): MangaState =
        series[id]?.let { copy(series = series + (id to transform(it))) } ?: this

    /** Sets which series are in [category]; with [keep] false the category itself is removed. */
    fun assignCategory(category: String, seriesIds: List<String>, keep: Boolean): MangaState = copy(
        categories = if (keep) (categories + category).distinct() else categories - category,
        series = series.mapValues { (id, s) ->
            val member = keep && id in seriesIds
            // A series whose membership already matches is returned as it is. With keep false,
            // member is false for every id, so the category is removed from each series that has
            // it.
            if (member == category in s.categories) s
            else s.copy(categories = if (member) s.categories + category else s.categories - category)
        },
    )

    /** Marks [chapters] of [manga] read or unread, keyed by chapter url. */
    fun updateChapters(manga: Series, chapters: List<ChapterEntry>, read: Boolean): MangaState {
        // The set makes each chapter check a lookup, and every changed chapter gets the same
        // timestamp.
        val urls = chapters.mapTo(HashSet()) { it.url }
        val now = System.currentTimeMillis()
        // Nothing changes unless manga.key.key() matches a key in series.
        return updateSeries(manga.key.key()) { s ->
            s.copy(chapters = s.chapters.map { if (it.url in urls) it.copy(read = read, updatedAt = now) else it })
        }
    }

    /**
     * Removes every entry matching both the series key and the chapter url; with no match, the
     * list comes back with the same contents.
     */
    fun withoutDownload(manga: MangaKey, chapterUrl: String): MangaState =
        copy(downloads = downloads.filterNot { it.key == manga && it.chapterUrl == chapterUrl })

    /**
     * Replaces the queue entry of the same chapter by [transform] of it. An absent chapter is added only when it
     * comes queued: a running download's update of an entry taken out of the list (cancelled, cleared) is dropped.
     */
    fun updateDownload(download: ChapterDownload, transform: (ChapterDownload) -> ChapterDownload): MangaState {
        // Entries are matched by series key and chapter url, not by whole equality, so an update
        // carrying a new state still finds its entry; only the first match is replaced.
        val index = downloads.indexOfFirst { it.key == download.key && it.chapterUrl == download.chapterUrl }
        return if (index < 0) transform(download).let { if (it.state == DownloadState.QUEUED) copy(downloads = downloads + it) else this }
        else copy(downloads = downloads.toMutableList().also { it[index] = transform(it[index]) })
    }

    companion object {
        /** The compiled Java callers' copy: each field, then the default mask (bit n set: field n keeps its value). */
        @JvmStatic
        fun copy(
            s: MangaState, series: Map<String, Series>?, categories: List<String>?, history: List<ChapterRead>?,
            releases: List<ReleaseEntry>?, downloads: List<ChapterDownload>?, prefs: MangaPrefs?,
            removedSeries: List<Pair<Long, Long>>?, lastReleaseCheck: Long, categoryOps: List<CategoryOp>?,
            previousEditions: Map<String, Series>?, pendingServerReturns: List<PendingNameReplacement>?,
            pendingServerDismissals: List<PendingNameReplacement>?, mask: Int,
        ): MangaState {
            // Example: mask 17 (binary 10001) keeps series and downloads. Every other nullable
            // field must then be passed non-null, or its !! throws.
            fun keep(field: Int) = mask ushr field and 1 != 0
            return s.copy(
                series = if (keep(0)) s.series else series!!,
                categories = if (keep(1)) s.categories else categories!!,
                history = if (keep(2)) s.history else history!!,
                releases = if (keep(3)) s.releases else releases!!,
                downloads = if (keep(4)) s.downloads else downloads!!,
                prefs = if (keep(5)) s.prefs else prefs!!,
                removedSeries = if (keep(6)) s.removedSeries else removedSeries!!,
                lastReleaseCheck = if (keep(7)) s.lastReleaseCheck else lastReleaseCheck,
                categoryOps = if (keep(8)) s.categoryOps else categoryOps!!,
                previousEditions = if (keep(9)) s.previousEditions else previousEditions!!,
                pendingServerReturns = if (keep(10)) s.pendingServerReturns else pendingServerReturns!!,
                pendingServerDismissals = if (keep(11)) s.pendingServerDismissals else pendingServerDismissals!!,
            )
        }

        /**
         * This exposes copy to Java under the name copy$default and passes every argument through
         * unchanged.
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            s: MangaState, series: Map<String, Series>?, categories: List<String>?, history: List<ChapterRead>?,
            releases: List<ReleaseEntry>?, downloads: List<ChapterDownload>?, prefs: MangaPrefs?,
            removedSeries: List<Pair<Long, Long>>?, lastReleaseCheck: Long, categoryOps: List<CategoryOp>?,
            previousEditions: Map<String, Series>?, pendingServerReturns: List<PendingNameReplacement>?,
            pendingServerDismissals: List<PendingNameReplacement>?, mask: Int,
        ): MangaState = copy(
            s, series, categories, history, releases, downloads, prefs, removedSeries, lastReleaseCheck, categoryOps,
            previousEditions, pendingServerReturns, pendingServerDismissals, mask,
        )
    }
}

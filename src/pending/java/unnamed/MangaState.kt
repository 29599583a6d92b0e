package unnamed

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so stored state missing any field still decodes, and the missing ones
 * come back empty or zero.
 */
@Serializable
data class MangaState(
    val series: Map<String, Series> = emptyMap(),
    val categories: List<String> = emptyList(),
    val history: List<ChapterRead> = emptyList(),
    val releases: List<ReleaseEntry> = emptyList(),
    val downloads: List<DownloadItem> = emptyList(),
    val prefs: MangaPrefs = MangaPrefs(),
    val removedSeries: List<Pair<Long, Long>> = emptyList(),
    val lastReleaseCheck: Long = 0,
    val categoryOps: List<CategoryOp> = emptyList(),
    val previousEditions: Map<String, Series> = emptyMap(),
    val pendingServerReturns: List<PendingNameReplacement> = emptyList(),
    val pendingServerDismissals: List<PendingNameReplacement> = emptyList(),
)

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.StateFlow

// The manga library and its sources under the names the series screens read them by.

typealias SeriesRepository = MangaDownloadManager

/** A manga source as the source search lists it. */
typealias SeriesSummary = SourceInfo

/** The manga library's state: its prefs hold the source filter. */
typealias SeriesSettings = MangaState

val AppContainer.series: MangaDownloadManager get() = mangaDownloads

fun MangaDownloadManager.findSeries(id: String): Series? = findManga(id)

/** The sources with their install and enable state. */
val MangaDownloadManager.seriesFlow: StateFlow<List<SourceInfo>> get() = combinedState

val MangaDownloadManager.settingsFlow: StateFlow<MangaState> get() = mangaState

fun MangaDownloadManager.Companion.coverOf(series: Series): Any? = coverImage(series)

val MangaState.filter: MangaPrefs get() = prefs

/** The source language the list is filtered by; "all" lists every language. */
val MangaPrefs.libraryId: String get() = language

val MangaPrefs.includeNsfw: Boolean get() = showNsfw

val SourceInfo.libraryId: String get() = lang
val SourceInfo.shown: Boolean get() = enabled
val SourceInfo.available: Boolean get() = installed
val SourceInfo.rating: ContentRating get() = contentWarning

/** A series card's second line: the source it comes from. */
val Series.subtitle: String get() = sourceName

/** One source's panel of the search: the pages loaded so far and whether more can be loaded. */
class SeriesSearchState(@JvmField val summary: SourceInfo) {
    @JvmField
    var page: Int = 0

    @JvmField
    val results: MutableList<Any?> = mutableStateListOf()

    @JvmField
    val loading: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    val failed: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    val hasMore: MutableState<Boolean> = mutableStateOf(false)
}

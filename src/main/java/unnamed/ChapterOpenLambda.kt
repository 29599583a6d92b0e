package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The 8-argument launch body of the series "read" actions: refreshes the series, then opens the reader on it. */
@Suppress("UNUSED_PARAMETER", "FunctionName", "UNCHECKED_CAST")
fun ChapterOpenLambda(
    repository: MangaDownloadManager,
    series: Series,
    seriesId: String,
    failed: MutableState<in Boolean>,
    onNavigateToReader: Any,
    chapterOrdinal: MutableState<in Int>,
    loading: MutableState<in Boolean>,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    try {
        // Falls back to the series as shown when the source can't be reached.
        val fresh = runCatching { repository.loadMangaDetails(seriesId) }.getOrNull() ?: series
        val chapter = MangaDownloadManager.selectChapter(fresh)
        if (chapter == null) {
            failed.value = true
        } else {
            chapterOrdinal.value = fresh.chapters.indexOf(chapter)
            (onNavigateToReader as (Any?) -> Any?).invoke(seriesId)
        }
    } finally {
        loading.value = false
    }
}

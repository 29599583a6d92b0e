package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope

/** A recommended series' key from its server id (MangaSourceFetcher's lookup mode). */
suspend fun BookSyncService.loadSeriesKey(seriesId: Long): MangaKey? = coroutineScope {
    val scope = this
    suspendCoroutineUninterceptedOrReturn<Any?> { c -> MangaSourceFetcher(this@loadSeriesKey, seriesId, null).invoke(scope, c) } as MangaKey?
}

package unnamed

import eu.kanade.tachiyomi.source.CatalogueSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** findSource as its compiled state machine calls it: on the given continuation, returning the source or COROUTINE_SUSPENDED. */
@Suppress("UNCHECKED_CAST")
fun SourceSearchViewModel.findSource(sourceId: Long, continuation: Continuation<*>): Any? =
    (suspend { findSource(sourceId) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<CatalogueSource?>)

/** downloadChapter as its compiled state machine calls it; a null download is the one the resumed machine saved. */
fun MangaDownloadManager.downloadChapter(download: ChapterDownload?, continuation: Continuation<Unit>): Any? {
    val chapter = download ?: (continuation as ZipExportContinuation).source!!
    return (suspend { downloadChapter(chapter) }).startCoroutineUninterceptedOrReturn(continuation)
}

/** ReleaseWorker.doWork as its compiled state machine calls it, under its shrunk name. */
@Suppress("UNCHECKED_CAST")
fun top.almedor.plothaven.background.ReleaseWorker.documentsChanged(continuation: Continuation<*>): Any? =
    (suspend { doWork() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<androidx.work.ListenableWorker.Result>)

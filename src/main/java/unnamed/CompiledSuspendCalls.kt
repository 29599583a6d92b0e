package unnamed

import eu.kanade.tachiyomi.source.CatalogueSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** findSource as its compiled state machine calls it: on the given continuation, returning the source or COROUTINE_SUSPENDED. */
@Suppress("UNCHECKED_CAST")
fun SourceSearchViewModel.findSource(sourceId: Long, continuation: Continuation<*>): Any? =
    (suspend { findSource(sourceId) }).startCoroutineUninterceptedOrReturn(continuation as Continuation<CatalogueSource?>)

/**
 * downloadChapter as its compiled state machine calls it. Re-entered by its frame (sign bit of
 * stateBits set), the download has ended and its outcome goes on to the caller; starting it again
 * there would resume the same frame at its end and loop.
 */
@Suppress("UNCHECKED_CAST")
fun MangaDownloadManager.downloadChapter(download: ChapterDownload?, continuation: Continuation<Unit>): Any? {
    if (continuation is ZipExportContinuation && continuation.stateBits and Int.MIN_VALUE != 0) {
        continuation.stateBits -= Int.MIN_VALUE
        return (continuation.suspendResult as Result<Any?>).getOrThrow()
    }
    val chapter = download ?: (continuation as ZipExportContinuation).source!!
    return (suspend { downloadChapter(chapter) }).startCoroutineUninterceptedOrReturn(continuation)
}

/** ReleaseWorker.doWork as its compiled state machine calls it, under its shrunk name. */
@Suppress("UNCHECKED_CAST")
fun top.almedor.plothaven.background.ReleaseWorker.documentsChanged(continuation: Continuation<*>): Any? =
    (suspend { doWork() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<androidx.work.ListenableWorker.Result>)

/**
 * FutureAwaiter.awaitResult (WorkManager's await of a worker's future) as its compiled state
 * machine calls it, under the shrunk owner name its frame ResumeContinuation4 names. Re-entered by
 * that frame (sign bit of label set), the await has ended and its outcome goes on to the caller.
 */
@Suppress("UNCHECKED_CAST", "UnusedReceiverParameter")
fun BorderModifier.awaitResult(future: CallbackFuture<*>?, worker: BackgroundTask?, continuation: Continuation<*>): Any? {
    if (continuation is ResumeContinuation4 && continuation.label and Int.MIN_VALUE != 0) {
        continuation.label -= Int.MIN_VALUE
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    val awaited = future as CallbackFuture<Any?>
    return (suspend { with(FutureAwaiter) { awaited.awaitResult(worker!!) } })
        .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

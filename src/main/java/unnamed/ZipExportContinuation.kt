/*
 * Holds the state of one MangaDownloadManager.downloadChapter call across its suspensions: source
 * and target files, the zip stream, an iterator, a running size, counters and the last result. The
 * suppressions let it extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import java.io.Closeable
import java.io.File
import java.util.zip.ZipOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ZipExportContinuation(val owner: MangaDownloadManager, impl: ContinuationImpl) : ContinuationImpl(impl) {
        var source: ChapterDownload? = null
        var sourceFile: File? = null
        var targetFile: File? = null
        var item: Any? = null
        var totalSize: Ref.LongRef? = null
        var stream: Closeable? = null
        var zipStream: ZipOutputStream? = null
        var pending: Any? = null
        var iterator: Iterator<Any?>? = null
        var result: Any? = null
        var lastResult: Any? = null
        var index: Int = 0
        var count: Int = 0
        var suspendResult: Any? = null
        var stateBits: Int = 0

        @Suppress("UNCHECKED_CAST")
        override fun invokeSuspend(result: Result<Any?>): Any? {
            this.suspendResult = result
            // Before downloadChapter is re-entered, the result is stored and the sign bit
            // (Int.MIN_VALUE) of stateBits is set.
            this.stateBits = this.stateBits or Int.MIN_VALUE
            // The first argument is null, and this object is passed as the continuation that
            // carries the state.
            return owner.downloadChapter(null, this as Continuation<Unit>)
        }
    }

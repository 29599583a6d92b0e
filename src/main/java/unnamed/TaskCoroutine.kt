/*
 * Suspend lambda of two arguments that runs one of many short tasks on its payload, chosen by the
 * type byte. The tasks close or release resources, trim a disk cache, read streams into bytes,
 * render into a bitmap, compute a value, tear down a session or load an error page asset. invoke
 * passes its first argument to create and runs the new instance at once, so each call works on its
 * own copy. Most types return Unit; the byte-reading types return bytes, type 9 a bitmap or null,
 * type 10 the computed value and type 14 a Boolean.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Bitmap
import com.shockwave.pdfium.PdfiumCore
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.text.Charsets
import okio.blackholeSink
import okio.buffer
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

internal class TaskCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Picks the branch in invokeSuspend; any value without its own case falls to the asset-reading
     * branch.
     */
    val type: Byte
    /**
     * Cast to a different type in each branch, so a payload that doesn't match its type fails with
     * ClassCastException when run.
     */
    var payload: Any?

    constructor(payload: Any?, completion: Continuation<Any?>?, type: Byte) : super(2, completion) {
        this.type = type
        this.payload = payload
    }

    // Type 14 takes its payload from the argument handed to create
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.type = 14
        this.payload = null
    }

    /**
     * Type 14 copies take the create argument as payload; every other type copies this instance's
     * payload and ignores the argument.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        if (type.toInt() == 14) {
            val task = TaskCoroutine(2, completion as Continuation<Any?>)
            task.payload = value
            return task as Continuation<Unit>
        }
        return TaskCoroutine(payload, completion as Continuation<Any?>, type) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as TaskCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        when (type.toInt()) {
            0 -> {
                (payload as AudioHost2).refresh()
                return Unit
            }
            1 -> {
                (payload as ResourceHolderImpl).release()
                return Unit
            }
            // Runs under the cache lock and does nothing once the cache is uninitialized or
            // closed. A trim failure only sets a flag. The journal is rebuilt once operationCount
            // reaches 2000; if that fails, the writer is swapped for a blackhole sink so later
            // journal writes are discarded.
            2 -> {
                val cache = payload as DiskLruCache2
                synchronized(cache.lock) {
                    if (!cache.initialized || cache.closed) {
                        return Unit
                    }
                    try {
                        cache.trimToSize()
                    } catch (e: IOException) {
                        cache.mostRecentTrimFailed = true
                    }
                    try {
                        if (cache.operationCount >= 2000) {
                            cache.rebuildJournal()
                        }
                    } catch (e: IOException) {
                        cache.mostRecentRebuildFailed = true
                        cache.journalWriter = blackholeSink().buffer()
                    }
                }
                return Unit
            }
            // Close failures are reported, not rethrown, so the task still returns Unit.
            3, 15 -> {
                val content = payload as ContentRequest
                try {
                    content.inputStream?.close()
                } catch (e: Exception) {
                    AppFailure.report()
                }
                return Unit
            }
            4 -> {
                (payload as ClosableHolder).resource.close()
                return Unit
            }
            5 -> {
                val pair = payload as StreamPair
                val source = pair.stream
                // use closes the stream after reading, even when reading throws.
                val bytes = source.use { it.readBytes() }
                return bytes
            }
            6 -> {
                // Only values that are SpillTarget get closed; all others are skipped.
                for (entry in (payload as EntryMap).items.entries) {
                    val value = entry.value
                    val closeable = value as? SpillTarget
                    closeable?.close()
                }
                return Unit
            }
            7 -> {
                for (entryMap in (payload as CacheMap).maps.values) {
                    entryMap.close()
                }
                return Unit
            }
            8 -> {
                return (payload as InputStream).readBytes()
            }
            9 -> {
                val wrapper = payload as PdfDocumentWrapper
                val core: PdfiumCore = wrapper.pdfiumCore
                val doc = wrapper.source
                var bitmap: Bitmap? = null
                // Any Exception or OutOfMemoryError is reported and leaves bitmap null, so the
                // caller gets null instead of a throw. On success the ARGB_8888 bitmap is sized by
                // the two values read from the core.
                try {
                    core.l(doc, 0)
                    val width = core.g(doc)
                    val height = core.d(doc)
                    val created = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    wrapper.pdfiumCore.n(doc, created, 0, 0, 0, width, height)
                    bitmap = created
                } catch (e: Exception) {
                    AppFailure.report()
                } catch (e: OutOfMemoryError) {
                    AppFailure.report()
                }
                return bitmap
            }
            10 -> {
                val holder = payload as LazyValueHolder
                // The result is stored on the holder before it is returned, so the holder keeps
                // the last computed value.
                holder.result = ValueHelpers.compute(holder.input, holder.options)
                return holder.result
            }
            11 -> {
                (payload as ToggleHandler).onToggle()
                return Unit
            }
            12 -> {
                (payload as SeekableByteChannelAdapter).channel.close()
                return Unit
            }
            13 -> {
                (payload as CoroutineInputStream).delegate.close()
                return Unit
            }
            14 -> {
                // True only when the state is ShutDown.
                return payload as ServiceState == ServiceState.ShutDown
            }
            16 -> {
                val target = payload as IoTaskTarget
                try {
                    target.resource.close()
                } catch (e: Exception) {
                    AppFailure.report()
                }
                return Unit
            }
            17 -> {
                val holder = payload as SessionHolder
                // Cancels the session's job and, when an observer host exists, detaches both the
                // pending observer and the session from it. The holder's session is cleared even
                // when it was already null.
                val ref = holder.session
                if (ref != null) {
                    val progress: ObserverHost? = ref.observerHost
                    ref.job.cancel()
                    val pending = ref.pendingObserver
                    if (pending != null && progress != null) {
                        progress.removeObserver(pending)
                    }
                    progress?.removeObserver(ref)
                }
                holder.session = null
                return Unit
            }
            else -> {
                // Reads the bundled error page as UTF-8 through an 8192-char buffer, closes the
                // reader and wraps the text in SuccessResult.
                val stream = (payload as AssetsContext).context.getAssets().open("readium/error.xhtml")
                val reader = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192)
                val text = reader.use { it.readText() }
                return SuccessResult(text)
            }
        }
    }
}

@file:Suppress("UNCHECKED_CAST")

package unnamed

import coil3.request.Disposable
import coil3.request.ImageResult
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/** Book edits picked by kind; 25: a new cover file was written. */
fun AppLambdas(kind: Int): Book.() -> Book = when (kind) {
    25 -> CoverCleared()::invoke
    else -> throw IllegalArgumentException("No book edit of kind $kind")
}

/** Reads the whole stream on the calling dispatcher. */
class ReadBytesLambda(private val stream: InputStream, private val unused: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = stream.readBytes()
}

/** Tells the reader that a layout-affecting setting changed. */
object RelayoutEvent

/** Asks the reader to go to a chapter's resolved target. */
data class GoToChapterEvent(val target: Any?)

object RequestDisposables {
    /** A disposable for a request that has no view target: disposing cancels the job. */
    @JvmStatic fun forJob(request: Any?, job: Deferred<*>): Disposable = JobDisposable(job as Deferred<ImageResult>)
}

class JobDisposable(override val job: Deferred<ImageResult>) : Disposable {
    override val isDisposed: Boolean get() = !job.isActive
    override fun dispose() {
        if (!isDisposed) job.cancel()
    }
}

/** The result of a content fetch: success with the bytes, or a failure. */
typealias HomeRouteKt = ResultWrapper<Any?>

/** Stored locator JSON: null when href or type is missing. */
object LocatorJson {
    @JvmStatic fun parse(json: org.json.JSONObject): Annotation2? = Annotation2.fromJson(json)
}

/** A locator's progression within its resource. */
val PageDescriptor.progress: Double? get() = progression

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Readium's older name for matches: whether [other] is included in this media type. */
fun MediaType2.isCompatibleWith(other: MediaType2?): Boolean = matches(other)

val CacheMap.maps: Map<String, EntryMap> get() = cache

fun ColorValue(position: androidx.compose.ui.geometry.Offset) = ColorValue(position.packedValue)

fun Dimension.value(): Float = getValue()

val PdfDocumentWrapper.source: PdfDocumentHandle get() = document

typealias DecodedOutput = coil3.decode.DecodeResult
typealias ExecutionContext = coil3.request.Options
typealias ImageInput = coil3.decode.ImageSource
typealias DecodeWork = coil3.decode.ExifOrientationStrategy

/** Ends (kind 0 cancel, 1 release) or resets (kind 2) the press held by [press]. */
class PressEndLambda(private val press: SettingsProvider, completion: Continuation<Any?>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) {
            press.refresh()
        } else {
            press.closed = true
            if (press.lock.isLocked) press.lock.unlock()
        }
    }
}

/** A scroll block, run with the controller's scroll scope as receiver. */
typealias ScopedSuspendLambda = suspend androidx.compose.foundation.gestures.ScrollScope.() -> Unit

/** MutatorMutex.mutateWith: runs [block] on [scrollScope] as the mutex's current mutation at [priority]. */
class MutexLambda(
    private val priority: androidx.compose.foundation.MutatePriority,
    private val mutex: androidx.compose.foundation.MutatorMutex,
    private val block: ScopedSuspendLambda,
    private val scrollScope: androidx.compose.foundation.gestures.ScrollScope,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = mutex.mutateWith(scrollScope, priority, block)
}

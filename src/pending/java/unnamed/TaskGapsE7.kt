package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias DecodedOutput = coil3.decode.DecodeResult
typealias ExecutionContext = coil3.request.Options
typealias ImageInput = coil3.decode.ImageSource
typealias DecodeWork = coil3.decode.ExifOrientationStrategy
typealias DecodeBlock = TaskDispatcher

val SemaphoreGuardedRunner.options: coil3.request.Options get() = context
val SemaphoreGuardedRunner.imageSource: coil3.decode.ImageSource get() = source

/** The tap detector's steps (Compose's detectTapAndPress): the no-press marker and blocks that wait for the press reset. */
object GestureUtils {
    val noPressHandler = SyncTask()

    fun launchAfter(scope: CoroutineScope, reset: Job, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch { reset.join(); block() }
}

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

suspend fun ActionRunner.fetch(range: LongRange?): ResultWrapper<*> = read(range)

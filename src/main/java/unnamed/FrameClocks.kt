package unnamed

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The frame clock of a coroutine context, under the names the compiled animation code looks it up. */
@OptIn(ExperimentalComposeApi::class)
object FrameClocks {
    @JvmStatic fun of(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    @JvmStatic fun get(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
    @JvmStatic fun from(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}

suspend fun <R> MonotonicFrameClock.withFrame(onFrame: (Long) -> R): R = withFrameNanos(onFrame)

suspend fun <R> MonotonicFrameClock.awaitFrame(onFrame: (Long) -> R): R = withFrameNanos(onFrame)

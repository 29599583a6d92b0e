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

/** The compiled callers pass their frame lambdas untyped; each gets the frame time in nanoseconds. */
@Suppress("UNCHECKED_CAST")
suspend fun MonotonicFrameClock.withFrame(onFrame: Function1<*, *>): Any? = withFrameNanos(onFrame as (Long) -> Any?)

@Suppress("UNCHECKED_CAST")
suspend fun MonotonicFrameClock.awaitFrame(onFrame: Function1<*, *>): Any? = withFrameNanos(onFrame as (Long) -> Any?)

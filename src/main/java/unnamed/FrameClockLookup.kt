package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext

/** The frame clock of the calling coroutine's context. */
fun frameClock(context: CoroutineContext): MonotonicFrameClock = FrameClocks.of(context)

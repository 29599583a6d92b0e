package unnamed

import androidx.compose.runtime.MonotonicFrameClock

/**
 * Compose's frame clock under the three names the shrunk clocks give its one call: an
 * implementation overrides one of [awaitBlock], [withFrame] or [lock], the others reach it.
 */
@Suppress("UNCHECKED_CAST")
interface SuspendLockable : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = awaitBlock(onFrame) as R

    suspend fun awaitBlock(block: (Long) -> Any?): Any? = withFrame(block)

    suspend fun <R> withFrame(onFrame: (Long) -> R): R = lock(onFrame as kotlin.jvm.functions.Function1<Any?, Any?>) as R

    suspend fun lock(action: kotlin.jvm.functions.Function1<Any?, Any?>): Any? = withFrameNanos { action.invoke(it) }
}

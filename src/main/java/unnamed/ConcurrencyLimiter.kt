/*
 * Holds back size requests until a usable limit is known. measure passes each incoming constraints
 * value to setLimit before measuring its single child and placing it at the origin. size suspends
 * callers while the stored value is still limited, then splits it into a count and a maximum. The
 * stored value and the waiter list are shared between these calls.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import coil3.size.Dimension as Count
import coil3.size.Size as LimitResult
import coil3.size.SizeResolver as Limiter

class ConcurrencyLimiter : Limiter, Closeable2 {
    private var deadline = 0L
    private var waiters: MutableList<CancellableContinuation<Unit>> = ArrayList()

    override fun measure(
        scope: MeasureScope2,
        measurable: Measurable,
        constraints: Long,
    ): Flow2 {
        setLimit(constraints)

        val placeable = measurable.measure(constraints)
        return scope.layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }

    override suspend fun size(): LimitResult {
        if (Constraints.isLimited(deadline)) {
            var waiter: CancellableContinuation<Unit>? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    waiter = continuation
                    waiters += continuation
                }
            } finally {
                waiters.remove(waiter)
            }
        }

        val current = deadline
        val count = Constraints.countOf(current)
            .let { if (it != Int.MAX_VALUE) Count(it) else Count.Undefined }

        val max = Constraints.maxOf(current)
            .let { if (it != Int.MAX_VALUE) Count(it) else Count.Undefined }

        return LimitResult(count, max)
    }

    fun setLimit(constraints: Long) {
        deadline = constraints

        if (!Constraints.isLimited(constraints)) {
            // The list is swapped for a fresh one before resuming, so a caller that registers
            // again during resumption lands in the new list, not the one being iterated.
            val wakeUp = waiters

            if (wakeUp.isNotEmpty()) {
                waiters = ArrayList()
                wakeUp.forEach { it.resume(Unit) }
            }
        }
    }
}

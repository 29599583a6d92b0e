package unnamed

import kotlinx.coroutines.launch

/**
 * Coroutine bodies selected by [mode]:
 * - Mode 0: moves an [IntPair]'s scroll position to `(value, 0)`.
 * - Mode 1: moves an [OffsetPair]'s scroll position to `(value, 0)`.
 * - Mode 2: takes the invoked index and launches its handling in the scope of the
 *   [AnyFlow]'s owner.
 *
 * In modes 0 and 1 a pending prefetch is cancelled when the position changes, and
 * a remeasure is forced when a remeasurement is attached.
 */
class BreakpointStateCoroutine private constructor(
    val mode: Byte,
    val target: Any?,
    var value: Int,
) {

    constructor(reducer: ScrollTarget, value: Int, mode: Byte) : this(mode, reducer, value)

    constructor(flow: AnyFlow) : this(2, flow, 0)

    suspend operator fun invoke(arg: Any?) {
        when (mode.toInt()) {
            0 -> {
                val r = target as IntPair
                val s = r.scrollPosition
                // A pending prefetch is only dropped when the requested position differs from the
                // current one.
                if (s.indexState.index() != value || s.offsetState.index() != 0) {
                    val prefetcher = r.prefetcher
                    prefetcher.cancel()
                    prefetcher.pending = null
                }
                // Requests the item at value with zero offset.
                s.requestPosition(value, 0)
                // Clearing the key stops a key-based lookup from moving the position back to an
                // older item.
                s.lastKey = null
                val k = r.remeasurement
                // Without an attached remeasurement the new position waits for the next regular
                // layout.
                if (k != null) (k as ComposeDefaultKeys).remeasure()
            }
            1 -> {
                val r = target as IntPair
                val s = r.scrollPosition
                if (s.indexState.index() != value || s.offsetState.index() != 0) {
                    val prefetcher = r.prefetcher
                    prefetcher.cancel()
                    prefetcher.pending = null
                }
                s.requestPosition(value, 0)
                s.lastKey = null
                val k = r.remeasurement
                if (k != null) (k as ComposeDefaultKeys).remeasure()
            }
            else -> {
                // The index is stored in value and copied, so the launched coroutine keeps this
                // call's index even if value changes later.
                value = (arg as Number).toInt()
                val index = value
                val owner = (target as AnyFlow).owner()
                // The handling runs in the owner's scope, so it is not cancelled with this
                // coroutine.
                ScopeProvider.scopeOf(owner).launch { owner.onSelected(index) }
            }
        }
    }
}

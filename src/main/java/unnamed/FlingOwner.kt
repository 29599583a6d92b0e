package unnamed

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope

/** An anchored-drag state that settles with a fling: its fling behavior and where a drag delta would take its offset. */
interface FlingOwner {
    val resolvedFlingBehavior: FlingBehavior
    val offset: Float
    fun newOffsetForDelta(delta: Float): Float
}

/** Runs the fling; returns the velocity left over. */
suspend fun FlingBehavior.animateValue(scope: ScrollScope, velocity: Float): Float = with(this) { scope.performFling(velocity) }

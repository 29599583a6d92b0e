package unnamed

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import kotlin.math.abs

// Types MappingFunction's kinds read.

/** The scope a lazy grid item's span lambda runs in (kinds 0, 10, 11 give the full line). */
typealias ReaderSettings2 = androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Kind 5's bring-into-view spec off TV: the spec's own defaults. */
object FalseValue {
    @JvmField val value: BringIntoViewSpec = object : BringIntoViewSpec {}
}

/** Kind 5's bring-into-view spec on TV (leanback): a focused item's leading edge is pivoted to 30% of the container. */
object TrueValue {
    @JvmField val value: BringIntoViewSpec = object : BringIntoViewSpec {
        override val scrollAnimationSpec: AnimationSpec<Float> =
            tween(durationMillis = 125, easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f))

        override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
            val itemSize = abs(size)
            val pivot = 0.3f * containerSize
            // An item that fits but would overflow past the pivot is aligned to the trailing edge instead.
            val target = if (itemSize <= containerSize && containerSize - pivot < itemSize) containerSize - itemSize else pivot
            return offset - target
        }
    }
}

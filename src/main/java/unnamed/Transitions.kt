package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically

/** Enter/exit transitions of the bars and banners (animation's own). */
object Transitions {
    /** fadeIn; mask bit 1 leaves the spec at its default. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun fadeInDefault(spec: Any?, mask: Int): EnterTransition =
        if (mask and 1 != 0 || spec == null) fadeIn() else fadeIn(spec as FiniteAnimationSpec<Float>)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun fadeOutDefault(spec: Any?, mask: Int): ExitTransition =
        if (mask and 1 != 0 || spec == null) fadeOut() else fadeOut(spec as FiniteAnimationSpec<Float>)

    /** Slides in vertically from the offset the function gives for the full height. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun slideInWith(initialOffsetY: Function1<*, *>): EnterTransition = slideInVertically(initialOffsetY = initialOffsetY as (Int) -> Int)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun slideOutWith(targetOffsetY: Function1<*, *>): ExitTransition = slideOutVertically(targetOffsetY = targetOffsetY as (Int) -> Int)
}

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween

/** A bottom sheet's motion defaults (material3's BottomSheetAnimationSpec). */
object DragHandleDefaults {
    @JvmField
    val animationSpec: AnimationSpec<Float> = tween(durationMillis = 300, easing = FastOutSlowInEasing)
}

/** A spec that jumps straight to the target, for sheets that show or hide without motion. */
fun <T> emptySpec(): AnimationSpec<T> = snap()

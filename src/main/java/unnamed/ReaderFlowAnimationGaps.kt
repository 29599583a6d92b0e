package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring

// The reader indicator's fade specs as ReaderFlowCollector names them.

/** Animatable.animateTo's default spec: a spring. */
object DefaultSpecs {
    @JvmField val spec: AnimationSpec<Float> = spring()
}

/** tween(durationMillis, easing = easing); mask marks the defaulted delay (0). */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun Tween(durationMillis: Int, easing: Easing, mask: Int): TweenSpec<Float> = TweenSpec(durationMillis, 0, easing)

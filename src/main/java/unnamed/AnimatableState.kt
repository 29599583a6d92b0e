package unnamed

import androidx.compose.animation.core.Animatable

/** Compose's Animatable, as the predictive-back and pulse animations hold it. */
typealias AnimatableState = Animatable<Any?, *>

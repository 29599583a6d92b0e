/*
 * Compose's AnimationScope with its type arguments fixed to a Float value and a one-dimensional
 * vector.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D

typealias AnimationScope = androidx.compose.animation.core.AnimationScope<Float, AnimationVector1D>

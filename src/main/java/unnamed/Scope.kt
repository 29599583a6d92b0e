package unnamed

import androidx.compose.foundation.gestures.AnchoredDragScope

/** Callers move an anchored drag to a value with its velocity: Compose's AnchoredDragScope. */
typealias Scope = AnchoredDragScope

fun Scope.update(value: Float, velocity: Float) = dragTo(value, velocity)

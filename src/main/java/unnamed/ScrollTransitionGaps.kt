package unnamed

import androidx.compose.animation.core.spring
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

/** The scroll state a selected tab is scrolled into view on. */
typealias TransitionSource = ScrollState

/** The scroll state's current offset, as the tab scroller reads it. */
val ScrollState.state: ScrollState get() = this
fun ScrollState.currentValue(): Int = value

/** Animates the scroll by [delta] pixels with [spec]'s spring (damping ratio, stiffness, visibility threshold). */
suspend fun runTransition(source: TransitionSource, delta: Int, spec: TimedTransition) {
    source.animateScrollBy(delta.toFloat(), spring(spec.scale, spec.duration, spec.target as Float?))
}

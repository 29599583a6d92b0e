package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter

// The activity's fully-drawn reporter as the shrunk executor reads it: a lazy value, a lock, a flag.
val ComponentActivity.drawReporter: Lazy<FullyDrawnReporter> get() = lazyOf(fullyDrawnReporter)

val FullyDrawnReporter.lock: Any get() = this

val FullyDrawnReporter.reported: Boolean get() = isFullyDrawnReported

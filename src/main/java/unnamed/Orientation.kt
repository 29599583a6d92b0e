package unnamed

/** Compose's scroll/drag axis under the name the shrunk files use. */
typealias Orientation = androidx.compose.foundation.gestures.Orientation

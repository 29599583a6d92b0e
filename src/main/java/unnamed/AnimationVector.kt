package unnamed

/** Compose's animation vector, under the name the shrunk files use unimported. */
typealias AnimationVector = androidx.compose.animation.core.AnimationVector

package unnamed

/** Compose's changed-flags helper under the top-level name the Kotlin restart lambdas call. */
fun updateChangedFlags(flags: Int): Int = Composer.updateChangedFlags(flags)

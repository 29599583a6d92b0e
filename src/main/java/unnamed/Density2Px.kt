package unnamed

/** Compose's Dp.toPx form used by the shrunk callers: dp passed as its float value. */
fun Density2.toPx(dp: Float): Float = dpToPx(dp)

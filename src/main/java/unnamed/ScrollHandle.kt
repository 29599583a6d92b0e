package unnamed

/** Scrolls by a distance in pixels and returns the distance actually consumed. */
fun interface ScrollHandle {
    fun scrollBy(pixels: Float): Float
}

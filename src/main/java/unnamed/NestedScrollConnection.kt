package unnamed

/** Compose's nested scroll source (drag, fling, ...). */
typealias NestedScrollSource = androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Compose's NestedScrollConnection with offsets and velocities as packed longs (x in the high
 * half): each callback returns what it consumed, nothing by default.
 */
interface NestedScrollConnection {
    fun onPreScroll(available: Long, source: NestedScrollSource): Long = 0L

    fun onPostScroll(consumed: Long, available: Long, source: NestedScrollSource): Long = 0L

    suspend fun onPreFling(available: Long): Long = 0L

    suspend fun onPostFling(consumed: Long, available: Long): Long = 0L
}

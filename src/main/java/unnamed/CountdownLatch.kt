package unnamed

// Counts outstanding flush requests; the last one to finish runs the flush.
abstract class CountdownLatch {
    @JvmField val lock = Any()
    @JvmField var shutDown: Boolean = false
    @JvmField var pendingFlushCount: Int = 0
    @JvmField var internalError: IllegalStateException? = null

    abstract fun flush()
}

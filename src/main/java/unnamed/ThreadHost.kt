package unnamed

// Owns a worker thread; events sent from that thread are dispatched to its listeners.
abstract class ThreadHost(@JvmField val thread: java.lang.Thread) {
    abstract fun dispatch(eventFlags: Int, event: Dispatch)
}

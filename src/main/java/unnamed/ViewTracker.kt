package unnamed

// Counts the UI updates posted but not yet run; each posted run takes one off.
class ViewTracker {
    @JvmField var pendingCount: Int = 0
}

package unnamed

// Decides whether a tooltip should be showing now.
fun interface VisibilityCondition {
    fun shouldShow(): Boolean
}

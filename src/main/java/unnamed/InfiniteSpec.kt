package unnamed

interface InfiniteSpec {
    /** Whether the animation runs forever (then it has no end value or duration). */
    fun isEnabled(): Boolean
}

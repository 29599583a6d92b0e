package unnamed

/** The scope a scroll animation moves through: each step scrolls by a delta and returns what was consumed. */
interface AnimationState {
    fun step(delta: Float): Float
}

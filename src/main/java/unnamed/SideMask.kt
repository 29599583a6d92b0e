package unnamed

/**
 * Screen sides as a WindowInsetsSides mask (Compose's bits: top 16, bottom 32; START is the
 * left side in both directions, WindowInsetsSides.Left, and END the right side).
 */
class SideMask(@JvmField val mask: Int) {
    companion object {
        const val START: Int = 8 or 2
        const val END: Int = 4 or 1
    }
}

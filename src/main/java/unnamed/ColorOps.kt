/*
 * Gives a packed colour a new alpha through ColorValue3's Compose copy.
 */
package unnamed

object ColorOps {
    @JvmStatic fun withAlpha(color: Long, alpha: Float): Long = ColorValue3.withAlpha(color, alpha)
}

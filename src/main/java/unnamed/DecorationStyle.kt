package unnamed

import androidx.annotation.ColorInt

/** The navigator's highlight style: a tint, drawn stronger while the highlight is active. */
data class DecorationStyle(@ColorInt val tint: Int, override val isActive: Boolean = false) : ActiveDecoration, Countable {
    // The template renderer reads a tinted style's colour through Countable.size().
    override fun size(): Int = tint
}

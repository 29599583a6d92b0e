package unnamed

import androidx.annotation.ColorInt

/** The navigator's highlight style: a tint, drawn stronger while the highlight is active. */
data class DecorationStyle(@ColorInt val tint: Int, val isActive: Boolean = false)

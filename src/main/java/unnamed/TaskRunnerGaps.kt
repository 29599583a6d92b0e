package unnamed

import androidx.compose.ui.unit.IntSize

/** An IntSize packed as Compose packs it: width in the high 32 bits, height in the low 32. */
val IntSize.packed: Long get() = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)

package unnamed

import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.ui.unit.IntSize

/** The size change below which a size animation counts as finished (Compose's IntSize.VisibilityThreshold). */
object ThresholdDefaults {
    val thresholds: IntSize = IntSize.VisibilityThreshold
}

/** A size as its packed value: width in the high 32 bits, height in the low. */
val IntSize.raw: Long get() = packedValue

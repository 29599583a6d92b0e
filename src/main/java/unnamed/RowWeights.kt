package unnamed

import androidx.compose.ui.Modifier

object RowWeights {
    /** An equal share of a row's width (weight 1, filling it). */
    @JvmStatic fun equalShare(): Modifier = LayoutWeight.weight(1f, true)
}

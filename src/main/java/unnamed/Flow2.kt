package unnamed

import androidx.compose.ui.layout.MeasureResult

/** Compose's MeasureResult under the shrunk name. */
class Flow2(val result: MeasureResult) : MeasureResult by result

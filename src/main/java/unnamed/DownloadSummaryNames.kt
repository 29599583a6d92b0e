package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

// The shrunk layout types the download summary and activity rows hold (Compose's own do the work).

/** A row's measure policy as the download summary holds it. */
interface rh4 : MeasurePolicy

/** A column's measure policy as the download summary holds it. */
interface rg0 : MeasurePolicy

/** A vertical alignment as the download summary holds it. */
interface a10 : Alignment.Vertical

class RowPolicyOf(real: MeasurePolicy) : rh4, MeasurePolicy by real

class ColumnPolicyOf2(real: MeasurePolicy) : rg0, MeasurePolicy by real

class VerticalAlignmentOf(real: Alignment.Vertical) : a10, Alignment.Vertical by real

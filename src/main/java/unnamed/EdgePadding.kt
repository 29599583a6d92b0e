package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** A list's content padding: Compose's PaddingValues. */
typealias EdgePadding = PaddingValues

/** PaddingValues(start, top, end, bottom) with dp as plain floats. */
fun EdgePadding(start: Float, top: Float, end: Float, bottom: Float): PaddingValues = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

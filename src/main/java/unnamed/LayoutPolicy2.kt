package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** The row policy under the holder name the reader panels call it by. */
object LayoutPolicy2 {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed)
}

/** Joins three parts as the compiled string concatenation does (a null part reads "null"). */
fun ComposeHelpers.concat3(first: String?, second: String?, third: String?): String = "$first$second$third"

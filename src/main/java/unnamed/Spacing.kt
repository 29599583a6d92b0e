package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding under the names the shelf screens use; dp are plain floats, a set mask bit leaves that side at 0. */
object Spacing {
    @JvmStatic
    fun padSidesDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        Padding.padding(modifier, start, top, end, bottom, mask)

    @JvmStatic
    fun padSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        Padding.paddingSymmetric(modifier, horizontal, vertical, mask)

    @JvmStatic
    fun padSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        Padding.paddingSymmetric(modifier, horizontal, vertical)

    @JvmStatic
    fun padAll(modifier: Modifier, all: Float): Modifier = Padding.padding(modifier, all)

    /** PaddingValues(start, top, end, bottom) with top left out by the callers (mask bit 2: default 0). */
    @JvmStatic
    fun paddingValuesDefault(start: Float, end: Float, bottom: Float, mask: Int): PaddingValues =
        PaddingValues(start.dp, 0.dp, end.dp, bottom.dp)
}

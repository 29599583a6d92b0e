/*
 * Draws Material 3's indeterminate circular progress indicator from raw parameters: colours as
 * Long bits turned back into Color, widths as dp floats, and the cap as an int code. Each default
 * is Material's own value converted the same way, so a call with no arguments matches the library
 * default.
 */
package unnamed

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/** Material 3's indeterminate circular progress indicator; colours as packed Color bits, the cap as its int code. */
object StepStyle {
    @JvmStatic
    @Composable
    fun visit(
        modifier: Modifier = Modifier,
        color: Long = ProgressIndicatorDefaults.circularColor.value.toLong(),
        strokeWidth: Float = ProgressIndicatorDefaults.CircularStrokeWidth.value,
        trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.value.toLong(),
        strokeCap: Int = capCode(ProgressIndicatorDefaults.CircularIndeterminateStrokeCap),
        gapSize: Float = ProgressIndicatorDefaults.CircularIndicatorTrackGapSize.value,
    ) = CircularProgressIndicator(
        modifier,
        Color(color.toULong()),
        strokeWidth.dp,
        Color(trackColor.toULong()),
        when (strokeCap) { 0 -> StrokeCap.Butt; 1 -> StrokeCap.Round; else -> StrokeCap.Square },
        gapSize.dp,
    )

    /**
     * Inverse of the cap mapping in visit: Butt is 0, Round is 1 and anything else is 2, which
     * visit reads back as Square.
     */
    private fun capCode(cap: StrokeCap): Int = when (cap) { StrokeCap.Butt -> 0; StrokeCap.Round -> 1; else -> 2 }
}

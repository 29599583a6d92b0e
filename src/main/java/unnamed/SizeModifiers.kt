/*
 * Wraps Compose foundation's width, height, size, fill and min/max modifiers so Java callers can
 * pass dp as plain floats, converting each with .dp and chaining onto the given modifier. Sizing
 * and SizeModifier call into these functions.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Foundation's size modifiers with dp as plain floats; a mask bit set means that bound is left unspecified. */
object SizeModifiers {
    @JvmStatic fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)
    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** [fillMaxWidth] under its shrunk name. */
    @JvmStatic fun e(modifier: Modifier, fraction: Float): Modifier = fillMaxWidth(modifier, fraction)

    /** [heightIn] under its shrunk name. */
    @JvmStatic fun h(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier = heightIn(modifier, min, max, mask)
    @JvmStatic fun fillMaxHeight(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)
    @JvmStatic fun fillMaxSize(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxSize(fraction)
    /**
     * Gives the same result as widthIn with mask 1, but without the mask step.
     */
    @JvmStatic fun maxWidth(modifier: Modifier, width: Float): Modifier = modifier.widthIn(max = width.dp)

    /**
     * Mask bit 1 replaces min and bit 2 replaces max with NaN dp, which Compose reads as
     * Dp.Unspecified, so that side is not constrained. E.g. mask 1 with min 8 and max 200 gives
     * heightIn(unspecified, 200.dp).
     */
    @JvmStatic
    fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.heightIn(if (mask and 1 != 0) Float.NaN.dp else min.dp, if (mask and 2 != 0) Float.NaN.dp else max.dp)

    @JvmStatic
    fun widthIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.widthIn(if (mask and 1 != 0) Float.NaN.dp else min.dp, if (mask and 2 != 0) Float.NaN.dp else max.dp)
}

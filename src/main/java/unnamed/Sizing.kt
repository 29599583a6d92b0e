/*
 * Gives screens short names for size modifiers. Most forward to SizeModifiers, while sizeWh and
 * maxWidth call Compose foundation directly with dp built from the floats.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Size modifiers under the names the screens call them by; dp values are plain floats. */
object Sizing {
    @JvmStatic fun fillWidth(modifier: Modifier, fraction: Float): Modifier = SizeModifiers.fillMaxWidth(modifier, fraction)
    @JvmStatic fun fillHeight(modifier: Modifier, fraction: Float): Modifier = SizeModifiers.fillMaxHeight(modifier, fraction)
    @JvmStatic fun fillSize(modifier: Modifier, fraction: Float): Modifier = SizeModifiers.fillMaxSize(modifier, fraction)
    /**
     * The default of 1 only helps Kotlin callers; without JvmOverloads, Java callers must pass the
     * fraction.
     */
    @JvmStatic fun fillAll(modifier: Modifier, fraction: Float = 1f): Modifier = SizeModifiers.fillMaxSize(modifier, fraction)
    @JvmStatic fun width(modifier: Modifier, width: Float): Modifier = SizeModifiers.width(modifier, width)
    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = SizeModifiers.height(modifier, height)
    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = SizeModifiers.size(modifier, size)
    @JvmStatic fun sizeWh(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)
    @JvmStatic fun maxWidth(modifier: Modifier, max: Float): Modifier = modifier.widthIn(max = max.dp)
    /**
     * Passes both min and max on; mask bit 1 leaves min unspecified and bit 2 leaves max
     * unspecified.
     */
    @JvmStatic fun heightAtLeast(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier = SizeModifiers.heightIn(modifier, min, max, mask)
}

/*
 * Forwards to BorderModifier.border: width in dp, colour packed as a Long.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object Borders {
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier = BorderModifier.border(modifier, width, color, shape)
}

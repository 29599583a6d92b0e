/*
 * Builds a Compose DpSize from whole-dp width and height.
 */
package unnamed

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

object DpSizeFactory {
    @JvmStatic
    fun create(widthDp: Int, heightDp: Int): DpSize = DpSize(widthDp.dp, heightDp.dp)
}

/*
 * Shared corner shapes; rounded and medium are the same objects as ROUNDED and CARD, not separate
 * shapes.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object Shapes {
    @JvmField val ROUNDED: Shape = RoundedCornerShape(8.dp)
    @JvmField val rounded: Shape = ROUNDED
    @JvmField val CARD: Shape = RoundedCornerShape(12.dp)
    /**
     * A 50 percent corner gives fully round pill ends.
     */
    @JvmField val PILL: Shape = RoundedCornerShape(50)
    @JvmField val small: Shape = RoundedCornerShape(4.dp)
    @JvmField val medium: Shape = CARD
}

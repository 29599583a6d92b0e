/*
 * Exposes Compose's circle shape as a static field for Java callers.
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

object RoundShapes {
    @JvmField val CIRCLE: Shape = CircleShape
}

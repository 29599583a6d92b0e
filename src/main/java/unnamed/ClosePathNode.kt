/*
 * Exposes Compose's close-path node as a static field.
 */
package unnamed

import androidx.compose.ui.graphics.vector.PathNode

object ClosePathNode {
    @JvmField val instance: PathNode = PathNode.Close
}

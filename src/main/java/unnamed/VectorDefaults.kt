/*
 * Holds one shared, immutable empty list for paths with no commands.
 */
package unnamed

import androidx.compose.ui.graphics.vector.PathNode

object VectorDefaults {
    @JvmField val emptyPath: List<PathNode> = emptyList()
}

package unnamed

import androidx.compose.ui.layout.Placeable

/** Places a measured child at the origin; under a scaled layout node, in a layer scaled by the node's scale. */
class PlaceLambda(private val placeable: Placeable, private val owner: Any?, private val kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            val node = owner as? ScaledLayoutModifier
            if (node != null) {
                placeable.placeWithLayer(0, 0) {
                    scaleX = node.scale
                    scaleY = node.scale
                }
            } else {
                placeable.placeRelative(0, 0)
            }
        }
    }
}

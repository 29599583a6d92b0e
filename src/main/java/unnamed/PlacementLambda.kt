package unnamed

import androidx.compose.ui.layout.Placeable

/** Placement blocks that place no child (kind 4: a box without children). */
class PlacementLambda(private val kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {}
}

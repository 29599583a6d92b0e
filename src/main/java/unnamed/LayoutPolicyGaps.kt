package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.layout.Placeable

// Gaps of the compiled layout policies and shapes (LayoutMeasurePolicy, EdgeShape).

/** A measure policy in the shrunk form ([PackedMeasurePolicy]) under the name the Java policies implement. */
interface MeasurePolicy : PackedMeasurePolicy

/** Places every measured child at the layout's origin (kind 1: the policy that takes the largest size). */
class ChildPlacer(@JvmField val placeables: List<Placeable>, @JvmField val kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { placeables.forEach { it.place(0, 0) } }
}

/** The placement block of a childless layout of the minimum size (kind 9): it places nothing. */
class RectPlacer(@JvmField val kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {}
}

/** The placement block of a childless layout of the bounded maximum size (kind 23): it places nothing. */
class OffsetPlacer(@JvmField val kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {}
}

/** A rectangular outline (Compose's Outline.Rectangle) in float pixels. */
class OutlineShape(@JvmField val rect: FloatRect) {
    val outline: Outline get() = Outline.Rectangle(Rect(rect.left, rect.top, rect.right, rect.bottom))
}

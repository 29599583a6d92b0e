package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

/** The placement scope of a layout's place block, as the compiled placement lambdas name it. */
typealias DrawScope3 = Placeable.PlacementScope

/** A measured child as the placement lambdas name it. */
typealias MeasureChild = Placeable

/** A child's place offset, boxed. */
typealias PlaceOffset = IntOffset

val IntOffset.packed: Long get() = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)

/** The static-style placement calls ("DrawScope3.placeAt(scope, ...)"); the mask's bit 4 takes the default layer block. */
object PlacementCalls {
    fun placeAt(scope: Placeable.PlacementScope, child: Placeable, packed: Long) =
        with(scope) { child.place(IntOffset((packed shr 32).toInt(), packed.toInt())) }

    fun place(scope: Placeable.PlacementScope, child: Placeable, x: Int, y: Int) = with(scope) { child.place(x, y) }

    fun placeLayered(scope: Placeable.PlacementScope, child: Placeable, x: Int, y: Int, layerBlock: (GraphicsLayerScope.() -> Unit)?, mask: Int) =
        with(scope) { if (mask and 4 != 0 || layerBlock == null) child.placeWithLayer(x, y) else child.placeWithLayer(x, y, 0f, layerBlock) }
}

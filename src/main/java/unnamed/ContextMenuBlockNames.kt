@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

// Compose pieces under the names the compiled Java blocks (ComposeBlockDispatcher, ComposeThemeHelpers) give them.

/** Modifier.Companion, the root of the Java blocks' modifier chains. */
class DefaultCardElevation private constructor() : Modifier by Modifier {
    companion object {
        @JvmField val root = DefaultCardElevation()
    }
}

/** Foundation's context menu sizes (ContextMenuSpec), in dp. */
object Dimens {
    @JvmField val dividerPadding: Float = ContextMenuSpec.DividerVerticalPadding.value
    @JvmField val dividerThickness: Float = ContextMenuSpec.DividerHeight.value
    @JvmField val iconSize: Float = ContextMenuSpec.IconSize.value
}

/** Box with only a modifier. */
object BoxHost {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun emit(modifier: Modifier, composer: RealComposer, changed: Int) = composer.emit { Box(modifier) }
}

/** A layout modifier's measure scope. */
class MeasuringScope(@JvmField val scope: MeasureScope) {
    fun roundToPx(dp: Float): Int = with(scope) { dp.dp.roundToPx() }

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun layout(scope: MeasuringScope, width: Int, height: Int, placement: Function1<*, *>): MeasureResult =
            scope.scope.layout(width, height) { (placement as (Placeable.PlacementScope) -> Unit)(this) }
    }
}

/** A layout modifier's child, measured under packed constraints. */
class MeasurableChild(@JvmField val measurable: Measurable) {
    fun measure(constraints: Long): PlacedChild = PlacedChild(measurable.measure(Constraints(constraints)))
}

class PlacedChild(@JvmField val placeable: Placeable) {
    @JvmField val width: Int = placeable.width
    @JvmField val height: Int = placeable.height
}

class PackedConstraints(@JvmField val value: Long)

/** Places a child measured 2 × inset larger back by inset, so it overflows its layout equally on both sides: kind 1 horizontally, 0 vertically. */
class PlaceableLayoutBlock(private val placed: PlacedChild, private val inset: Int, private val kind: Byte) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) {
        if (kind.toInt() == 1) placed.placeable.place(-inset, 0) else placed.placeable.place(0, -inset)
    }
}

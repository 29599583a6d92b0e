package unnamed

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.runtime.Composer as RealComposer

// The pieces EmptyStateSlot (the History and Releases tabs' empty card) draws with.

/** The empty card's button (EmptyStateSlot kind 0's footer, kind 3 here): it runs [action], which opens Discover. */
class CardAction(private val action: Function0<*>, @Suppress("unused") private val kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        AppComponentsKt.filterChip(TabScreens.tabLabels[1], { action.invoke() }, null, null, false, false, Composer.of(composer as RealComposer), 0, 60)
        return Unit
    }
}

/** A colour as the slot's composition local hands it on. */
class ColorHolder(@JvmField val color: Long)

object ColorLocals {
    /** The content colour where the slot is composed. */
    @JvmField
    val current: CompositionLocal<ColorHolder> =
        compositionLocalWithComputedDefaultOf { ColorHolder(LocalContentColor.currentValue.value.toLong()) }
}

/** EmptyStateSlot kind 1's placement callback: once placed, the node runs [content] where [enabled] is set. */
class CategoryUpdate(@JvmField val color: Long, private val content: Function0<*>, private val enabled: Boolean) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (enabled) content.invoke()
    }
}

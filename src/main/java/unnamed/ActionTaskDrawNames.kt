package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Names ActionTask's kinds call Compose's draw scope and shapes by.

/** A shape's outline for the given size (ActionTask kind 10 caches the painter node's clip). */
fun Shape.a(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
    createOutline(size, layoutDirection, density)

val ContentDrawScope.a: DrawContext get() = drawContext

fun DrawContext.e(): Size = size

fun DrawScope.getLayoutDirection(): LayoutDirection = layoutDirection

/** An input event as ActionTask kind 6 hands it on: [c] is its payload. */
class InputEvent(@JvmField val c: Any?)

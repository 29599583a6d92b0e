package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

// ShelfScreenContent's pick-files card: its surface colour and a block drawn behind it.
object ModifierBlocks {
    @JvmStatic fun withSurface(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

    @JvmStatic fun attach(modifier: Modifier, block: (DrawScope) -> Unit): Modifier = modifier.drawBehind(block)
}

/** Draws the card's outline in the palette's outline colour. */
class ModifierBlock(val kind: Byte) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(Color(ColorPalette.outline.toULong()), style = Stroke(1f))
    }
}

package unnamed

import androidx.compose.foundation.Image
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.runtime.Composer as RealComposer

/** Composables of the app's controls, as the compiled code calls them. */
object ControlStates {
    @JvmStatic fun bookIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.AutoMirrored.Outlined.MenuBook

    /** The empty screens' search icon, the one the search rows use. */
    @JvmStatic fun searchIcon() = SearchIcons.searchIcon()

    /**
     * Foundation's Image: default is the mask of its parameters (painter, contentDescription, modifier, alignment,
     * contentScale, alpha, colorFilter); the alignment is the shrunk build's LongComputation over packed sizes.
     */
    @JvmStatic
    fun drawImage(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        alignment: LongComputation?,
        contentScale: ContentScale?,
        alpha: Float,
        colorFilter: ColorFilter?,
        composer: RealComposer,
        changed: Int,
        default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val align = if (given(3) && alignment != null) PackedAlignment(alignment) else Alignment.Center
        composer.emit {
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = if (given(2)) modifier ?: Modifier else Modifier,
                alignment = align,
                contentScale = if (given(4) && contentScale != null) contentScale else ContentScale.Fit,
                alpha = if (given(5)) alpha else DefaultAlpha,
                colorFilter = if (given(6)) colorFilter else null,
            )
        }
    }
}

/** An Alignment computed on packed sizes and offsets (width/x high, height/y low). */
private class PackedAlignment(private val computation: LongComputation) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val packedSize = (size.width.toLong() shl 32) or (size.height.toLong() and 0xffffffffL)
        val packedSpace = (space.width.toLong() shl 32) or (space.height.toLong() and 0xffffffffL)
        val offset = computation.compute(packedSize, packedSpace, LayoutDirectionContext(layoutDirection))
        return IntOffset((offset shr 32).toInt(), offset.toInt())
    }
}

/** The layout direction as a size computation reads it. */
private class LayoutDirectionContext(@JvmField val layoutDirection: LayoutDirection) : MeasureContext

package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * Compose's ImageVector.Builder in the form the compiled icon code calls it: sizes in dp as floats,
 * the tint as a packed color, and the mask of the arguments left to their defaults (tint bit 5,
 * blend mode bit 6).
 */
class ImageVectorBuilder(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    default: Int,
) {
    val builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (default and 0x20 != 0) Color.Unspecified else Color(tintColor.toULong()),
        if (default and 0x40 != 0) BlendMode.SrcIn else blendModes[tintBlendMode],
        autoMirror,
    )

    fun build(): ImageVector = builder.build()

    companion object {
        // BlendMode's values in the order of their packed ints.
        private val blendModes = with(BlendMode) {
            listOf(Clear, Src, Dst, SrcOver, DstOver, SrcIn, DstIn, SrcOut, DstOut, SrcAtop, DstAtop, Xor, Plus, Modulate, Screen,
                Overlay, Darken, Lighten, ColorDodge, ColorBurn, Hardlight, Softlight, Difference, Exclusion, Multiply, Hue,
                Saturation, Color, Luminosity)
        }

        /** Adds one filled path; the fill is a Compose Brush or the icon code's solid color. */
        @JvmStatic
        fun addPath(target: ImageVectorBuilder, nodes: List<*>, fill: Any?) {
            val brush: Brush? = when (fill) {
                null -> null
                is Brush -> fill
                is SolidBrush -> SolidColor(Color(fill.color.toULong()))
                else -> throw IllegalArgumentException("Unsupported fill $fill")
            }
            @Suppress("UNCHECKED_CAST")
            target.builder.addPath(nodes as List<PathNode>, fill = brush)
        }
    }
}

/** A solid fill given as a packed color (Compose's SolidColor, as Java icon code builds it). */
class SolidBrush(@JvmField val color: Long)

package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ImageVector.Builder as the icon code calls it: sizes in dp as floats, the tint as a packed
 * colour; mask bits 5 and 6 leave tint colour and blend mode at their defaults.
 */
class VectorIconBuilder(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
                        tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int) {
    private val builder = ImageVector.Builder(
        name = name,
        defaultWidth = defaultWidth.dp,
        defaultHeight = defaultHeight.dp,
        viewportWidth = viewportWidth,
        viewportHeight = viewportHeight,
        tintColor = if (mask and 0x20 != 0) Color.Unspecified else Color(tintColor.toULong()),
        autoMirror = autoMirror,
    )

    fun build(): ImageVector = builder.build()

    companion object {
        /** A filled path, as material icons add theirs. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun addPath(builder: VectorIconBuilder, nodes: List<*>, fill: Brush) {
            builder.builder.addPath(pathData = nodes as List<PathNode>, fill = fill)
        }
    }
}

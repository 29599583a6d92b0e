package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

/** The border modifier's DrawScope.drawPath(path, brush) in its compiled form: mask bits 4 and 8 take alpha and style's defaults. */
object CanvasDrawing {
    @JvmStatic
    fun drawOutlineShape(scope: DrawScope, path: Path, brush: Brush, alpha: Float, style: DrawStyle?, mask: Int) {
        scope.drawPath(
            path,
            brush,
            if (mask and 4 != 0) 1f else alpha,
            if (mask and 8 != 0 || style == null) Fill else style,
        )
    }
}

/** A generic outline's path, as the border draws it. */
val Outline.Generic.outline: Path
    get() = path

package unnamed

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object BorderModifier {
    /** The empty box icon, built on first use by the code that shows it. */
    @JvmField var uncheckedIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** A border of a width in dp and a packed color, following a shape. */
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(width.dp, Color(color.toULong()), shape)

    /** A background of a packed color in a shape. */
    @JvmStatic
    fun withBackground(modifier: Modifier, color: Long, shape: Shape): Modifier =
        BackgroundModifiers.background(modifier, color, shape)
}

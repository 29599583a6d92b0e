package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** A solid brush of a packed colour. */
fun SolidFill(color: Long): SolidColor = SolidColor(Color(color.toULong()))

package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** One theme's colours for the shelf controls and the reader's chrome, packed as Compose Color.value. */
data class TagColors(val background: Long, val content: Long, val muted: Long, val outline: Long, val accent: Long) {
    /** The theme's page colour (ARGB), behind a turning page. */
    val paper: Int get() = Color(background.toULong()).toArgb()

    /** The bars' content colour. */
    val onBar: Color get() = Color(content.toULong())
}

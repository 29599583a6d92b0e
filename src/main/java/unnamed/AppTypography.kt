package unnamed

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle

/** The text styles the screens read outside composition: Material3's default type scale. */
object AppTypography {
    private val scale = Typography()
    @JvmField val body: TextStyle = scale.bodyMedium
    @JvmField val caption: TextStyle = scale.bodySmall
    @JvmField val chipLabel: TextStyle = scale.labelLarge
    @JvmField val title: TextStyle = scale.titleMedium
}

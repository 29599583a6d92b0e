/*
 * Takes each style once from a freshly built default Typography, so the values are fixed and do
 * not come from a theme's typography.
 */
package unnamed

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** The app's text styles, taken from Material 3's default type scale. */
object TypographyTokens {
    private val scale = Typography()

    @JvmField val body: TextStyle = scale.bodyMedium
    /**
     * Same as body but SemiBold; copy makes a new style and leaves body unchanged.
     */
    @JvmField val bodyStrong: TextStyle = scale.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
    @JvmField val caption: TextStyle = scale.bodySmall
    @JvmField val label: TextStyle = scale.labelLarge
    @JvmField val labelStyle: TextStyle = scale.labelMedium
    @JvmField val title: TextStyle = scale.titleMedium
}

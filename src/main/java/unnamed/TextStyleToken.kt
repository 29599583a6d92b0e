package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** Text style roles of the app's small components, resolved against the Material theme's typography. */
enum class TextStyleToken {
    ToolbarLabel,
}

@Composable
fun resolveTextStyle(token: TextStyleToken): TextStyle = when (token) {
    TextStyleToken.ToolbarLabel -> MaterialTheme.typography.labelLarge
}

/** Padding around a toolbar icon's content. */
val ToolbarIconPadding: PaddingValues = PaddingValues(horizontal = 4.dp)

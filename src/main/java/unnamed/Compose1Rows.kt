package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A row that runs [onClick] when tapped while [enabled]. */
@Composable
fun ActionRow(modifier: Modifier, onClick: () -> Unit, enabled: Boolean) {
    Row(modifier.clickable(enabled = enabled, onClick = onClick)) {}
}

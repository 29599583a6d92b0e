package unnamed

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A one-line search field (at least [height] tall, as the text field needs its own minimum); the clear button shows while there is text. */
@Composable
fun SourceSearchBar(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier, onClear: () -> Unit, height: Dp) {
    OutlinedTextField(
        value = value, onValueChange = onValueChange, modifier = modifier.heightIn(min = height), singleLine = true,
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
        trailingIcon = if (value.isEmpty()) null else ({ IconButton(onClick = onClear) { Icon(Icons.Filled.Clear, contentDescription = null) } }),
    )
}

/** A count shown as a small badge. */
@Composable
fun CountBadge(count: Int) {
    Badge { Text(count.toString()) }
}

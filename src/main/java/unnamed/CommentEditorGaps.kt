/*
 * Provides small composables for the comment editor. These include a title block, an italic quote
 * style, a clickable error line, an outlined input and a segmented picker. Chips and settings
 * items go through AppComponentsKt by passing Composer.of(currentComposer), a changed value of 0
 * and a fixed flags argument. Every one of these reads the theme or composer, so each must run
 * inside composition.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp

/**
 * When subtitle is null, only the title is drawn and no empty line is kept.
 */
@Composable
fun Heading(title: String, subtitle: String?) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
        // The palette stores packed longs, so toULong turns the value back into a Compose Color.
        Text(title, style = MaterialTheme.typography.titleLarge, color = Color(ColorPalette.textPrimary.toULong()))
        if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall, color = TextMuted)
    }
}

/** Text styles of the comment editor. */
object Type {
    /**
     * A composable getter, because it reads MaterialTheme, so the italic copy of bodyMedium
     * follows theme changes.
     */
    val quote: TextStyle @Composable get() = MaterialTheme.typography.bodyMedium.copy(fontStyle = FontStyle.Italic)
}

val Palette.quoteText: Color @Composable get() = ReaderColors.quote

@Composable
fun OrbitContract(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    AppComponentsKt.filterChip(label, onClick, modifier, null, true, false, Composer.of(currentComposer), 0, 0x38)
}

@Composable
fun VoyagerContract(label: String, onClick: () -> Unit, enabled: Boolean = true) {
    AppComponentsKt.settingsItem(label, onClick, null, null, enabled, null, Composer.of(currentComposer), 0, 0x2c)
}

@Composable
fun ErrorView(message: String, onRetry: () -> Unit) {
    // Clickable comes before padding, so the tap area for retry includes the 8dp vertical padding.
    Text(message, Modifier.fillMaxWidth().clickable(onClick = onRetry).padding(vertical = 8.dp), color = MaterialTheme.colorScheme.error)
}

@Composable
fun CommentInput(placeholder: String, value: String, onSend: (String) -> Unit) {
    // onSend is the field's value-change callback, so it receives the text after each edit; the
    // field only shows the new text once the caller passes it back as value.
    OutlinedTextField(value, onSend, Modifier.fillMaxWidth(), placeholder = { Text(placeholder) }, colors = FieldColors)
}

@Composable
fun <T> Picker(value: T, options: List<T>, label: (T) -> String, onPick: (T) -> Unit, modifier: Modifier = Modifier) {
    Buttons.segmentedChoice(options, value, label, onPick, modifier, null, currentComposer, 0, 0)
}

/*
 * Shows a value's display text, in the active colour only when it equals the current preference.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
fun ContentLambda(
    value: String,
    prefs: MangaPrefs,
) {
    val selected = value == prefs.current
    LabelText(
        displayText(value),
        color = if (selected) ColorPalette.active else ColorPalette.inactive,
    )
}

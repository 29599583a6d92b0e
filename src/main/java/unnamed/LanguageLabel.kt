package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The language the manga sources are filtered by ("*" for every language). */
val MangaPrefs.current: String get() = language

/** A language code as the menus show it: "*" reads "All", a tag its own display name. */
fun displayText(code: String): String = if (code == "*") "All" else Language(code).displayName

@Composable
fun LabelText(text: String, color: Long) {
    Text(text = text, color = Color(color.toULong()), maxLines = 1)
}

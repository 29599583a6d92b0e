package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The language menu over a list held as List<Any> (language tags). */
@JvmName("LanguageMenuItemsOfAny")
@Composable
fun ColumnScope.LanguageMenuItems(languages: List<Any>, viewModel: MangaDownloadManager, settings: MangaPrefs, open: MutableState<Boolean>) =
    LanguageMenuItems(languages.map { it.toString() }, viewModel, settings, open)

package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// The sources sheet's pieces that SourcesSheetContent (BookScreenContent.kt) names.

/** The packages whose extension is being installed; their rows wait until it is loaded. */
class SourceRowState(val installing: Set<String>)

/** A filter chip's label with the number of sources it keeps ("All", "On", "Off"). */
fun filterLabel(option: String, all: List<SourceInfo>): String {
    val count = when (option) {
        "On" -> all.count { it.enabled }
        "Off" -> all.count { !it.enabled }
        else -> all.size
    }
    return "$option ($count)"
}

/** One item a language; picking one stores it in the manga preferences and closes the menu. */
@Composable
fun ColumnScope.LanguageMenuItems(languages: List<String>, viewModel: MangaDownloadManager, settings: MangaPrefs, open: MutableState<Boolean>) {
    for (code in languages) {
        DropdownMenuItem(
            text = { Text(if (code == "*") "All" else languageName(code)) },
            onClick = {
                if (code != settings.language) viewModel.editState { it.copy(prefs = it.prefs.copy(language = code)) }
                open.value = false
            },
        )
    }
}

/** A row a source: its name and language, and the switch that turns it on or off. */
fun LazyListScope.sourceRows(shown: List<SourceInfo>, viewModel: MangaDownloadManager, rowState: SourceRowState) {
    items(shown, key = { it.id }) { source ->
        SwitchRow(
            title = source.name,
            summary = CommonUtils.languageDisplayName(source.lang) + if (source.packageName in rowState.installing) " · Loading…" else "",
            checked = source.enabled,
            onCheckedChange = { if (source.packageName !in rowState.installing) viewModel.setLibraryEntry(source.id, it) },
        )
    }
}

/** The count text sits on the row's centre line, level with the Done button. */
fun ShownCountAlignment(): Modifier = Modifier.wrapContentHeight(Alignment.CenterVertically)

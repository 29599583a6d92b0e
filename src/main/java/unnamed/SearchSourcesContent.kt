/*
 * Composes the header of a source search screen: a search bar wired to the store, a language chip
 * that opens a dropdown of language items, a Sources chip with a count badge and a caption that
 * summarizes the list. The showNsfw state is the dropdown's open flag; the language chip toggles
 * it and dismissing the menu clears it. The Sources chip only sets viewModel to true. The caption
 * reads sources, runtime and loadingSources.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun SearchSourcesContent(
  spacing: Float,
  sources: ArrayList<SourceInfo>,
  runtime: MangaPrefs,
  store: SourceSearchViewModel,
  query: State<String>,
  showNsfw: MutableState<Boolean>,
  containerColor: List<Any>,
  downloadManager: MangaDownloadManager,
  viewModel: MutableState<Boolean>,
  loadingSources: State<Set<String>>,
) {
    // Reading query.value during composition makes this composable recompose when the query
    // changes.
    val text = query.value
    // Delegated read of showNsfw, which decides whether the language dropdown is expanded.
    val showDropdown by showNsfw
    
    // The code "*" is shown as "All", and any other code uses its languageLabel. The caption below
    // always uses languageLabel, even for "*".
    val language = if (runtime.language == "*") "All" else runtime.language.languageLabel

    Column(modifier = Modifier.padding(horizontal = spacing.dp).padding(top = 14.dp)) {
      Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Each text change goes to store.search, and the clear action calls store.filterSources
        // instead.
        SourceSearchBar(
          value = text,
          onValueChange = { store.search(it) },
          placeholder = "Search…",
          modifier = Modifier.weight(1f),
          onClear = { store.filterSources() },
          height = 46.dp
        )

        // The Box anchors the DropdownMenu to the language chip.
        Box {
          Row(
            modifier = Modifier
              .height(46.dp)
              .clip(AppShapes.chip)
              .background(AppColors.chipBackground)
              .border(1.dp, AppColors.chipBorder, AppShapes.chip)
              .clickable { showNsfw.value = !showNsfw.value }
              .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            Text(text = language, color = ColorPalette.textPrimary, maxLines = 1, style = AppTypography.chipLabel)
            Icon(AppIcons.dropdownArrow(), contentDescription = null, modifier = Modifier.size(18.dp), tint = ColorPalette.textSecondary)
          }

          DropdownMenu(
            expanded = showDropdown,
            onDismissRequest = { showNsfw.value = false },
            modifier = Modifier.height(420.dp),
            containerColor = AppColors.menuBackground
          ) {
            // The menu items receive the same showNsfw state along with downloadManager and
            // runtime.
            LanguageMenuItems(containerColor, downloadManager, runtime, showNsfw)
          }
        }

        // Clicking only sets viewModel to true, and nothing in this composable resets it.
        Row(
          modifier = Modifier
            .height(46.dp)
            .clip(AppShapes.chip)
            .border(1.dp, AppColors.sourcesChipBorder, AppShapes.chip)
            .clickable { viewModel.value = true }
            .padding(horizontal = 12.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            text = "Sources",
            color = ColorPalette.textPrimary,
            style = AppTypography.chipLabel.copy(fontWeight = FontWeight.SemiBold)
          )
          Spacer(modifier = Modifier.width(6.dp))
          // The badge shows sources.size, the same count the caption uses.
          CountBadge(sources.size)
        }
      }
      
      // The caption uses the singular only for exactly one source, so zero reads "0 sources". For
      // example, with 1 source, showNsfw off and 2 loading, it reads "1 source in <label> · adult
      // sources hidden · loading 2…".
      Text(
        text = "${sources.size} ${if (sources.size == 1) "source" else "sources"} in ${runtime.language.languageLabel}${if (!runtime.showNsfw) " · adult sources hidden" else ""}${if (loadingSources.value.isNotEmpty()) " · loading ${loadingSources.value.size}…" else ""}",
        modifier = Modifier.padding(top = 8.dp, bottom = 6.dp),
        color = ColorPalette.textSecondary,
        style = AppTypography.caption
      )
    }
}

/*
 * Builds two bottom-sheet bodies from state the caller owns: a book's action list and the sources
 * sheet. Neither composable keeps state of its own. Each row either calls a lambda it was given,
 * runs a helper with the context, or sets a caller-owned MutableState flag. The host watches those
 * flags to open dialogs or menus, so writing a flag is how these sheets ask for the next step.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudDownload
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import unnamed.SheetPalette as ColorPalette
import unnamed.SheetPalette as AppColors

/**
 * The book's action list. Pure UI: every action is a lambda or a state flag, so the host decides what "Read" opens,
 * what the status row shows and what happens once removal is confirmed.
 */
@Composable
fun BookScreenContent(
  book: Book,
  onReadClick: () -> Unit,
  onDetailsClick: (() -> Unit)?,
  onStatusClick: () -> Unit,
  onShelvesClick: () -> Unit,
  onEditClick: () -> Unit,
  context: Context,
  onDismiss: () -> Unit,
  findOnline: MutableState<Boolean>,
  confirmRemove: MutableState<Boolean>,
) {
  val status = book.status
  // The author line is passed as null when the joined authors are blank, so no empty subtitle is
  // shown.
  SheetHeader(book.title, book.joinAuthors().takeUnless { it.isBlank() })
  // Any progress above zero changes the label: 0.3f shows "Continue reading", while 0f shows
  // "Read".
  SheetAction(ReadIcon, if (book.progress > 0f) "Continue reading" else "Read", onReadClick)
  // The details row appears only when the host supplies a callback for it.
  if (onDetailsClick != null) {
    SheetAction(BookDetailsIcon, "Book details", onDetailsClick)
  }
  // The icon, the label suffix and the tint all come from the book's current status, so the row
  // changes with it.
  SheetAction(
    status.statusIcon,
    "Reading status · ${status.label}",
    onStatusClick,
    tint = status.toggleColorRich()
  )
  SheetAction(ShelvesIcon, "Shelves", onShelvesClick)
  SheetAction(EditIcon, "Edit details", onEditClick)
  // This only raises the flag; the lookup itself is started by whoever observes findOnline.
  SheetAction(FindOnlineIcon, "Find details online", { findOnline.value = true })
  // Download rows are offered only for books that have a serverId.
  if (book.serverId != null) {
    // A book on the account without a file on this phone can be fetched; once there is one, it can be dropped
    // again while the book stays on the account.
    if (!book.isDownloaded() && book.localCopy?.path == null) {
      // Download is shown only when the book is not downloaded and has no local copy path. If
      // either of those holds, the remove-download row is shown instead.
      SheetAction(
        Icons.Outlined.CloudDownload,
        "Download to this phone",
        { downloadToPhone(onDismiss, context, book) }
      )
    } else {
      SheetAction(
        RemoveDownloadIcon,
        "Remove download (keep on your account)",
        { removeDownload(context, book, onDismiss) }
      )
    }
  }
  // Sharing depends only on isDownloaded, so it can appear for books with or without a serverId.
  if (book.isDownloaded()) {
    SheetAction(Icons.Outlined.Share, "Share file", { shareFile(context, book, onDismiss) })
  }
  SheetDivider(Modifier.padding(vertical = 4.dp))
  // This row only asks for confirmation by setting the flag; the removal runs once the host
  // confirms.
  SheetAction(RemoveIcon, "Remove from this device", { confirmRemove.value = true }, destructive = true)
}

/**
 * The sources sheet: filters, language picker and search on top, the matching sources in the middle and a count with
 * the close button at the bottom.
 */
@Composable
fun SourcesSheetContent(
  shown: List<Source>,
  viewModel: SourcesViewModel,
  rowState: SourceRowState,
  allSources: ArrayList<Source>,
  settings: SourceSettings,
  filter: MutableState<String>,
  languageMenuOpen: MutableState<Boolean>,
  languages: List<String>,
  query: MutableState<String>,
  onDone: () -> Unit,
) {
  // The sheet is capped at 92% of the available height so the weighted list below has a bounded
  // area to fill.
  Column(Modifier.fillMaxHeight(0.92f)) {
    Column(Modifier.padding(horizontal = 20.dp)) {
      Text("Sources", color = ColorPalette.textPrimary, style = AppType.title)
      // This counts over allSources rather than shown, so the header number stays fixed while
      // filters and search narrow the list.
      val enabledCount = allSources.count { it.enabled }
      Text(
        "$enabledCount on in ${languageName(settings.language)}. Turning a source on loads it onto this phone.",
        Modifier.padding(top = 2.dp, bottom = 12.dp),
        color = ColorPalette.textMuted,
        style = AppType.caption,
      )
      Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Chip labels are built from the full source list by filterLabel, independent of the
        // current query.
        FilterChipRow(
          listOf("All", "On", "Off"),
          filter.value,
          labelFor = { option -> filterLabel(option, allSources) },
          onSelect = { filter.value = it },
        )
        // The weighted spacer pushes the language button to the far end of the row.
        Spacer(Modifier.weight(1f))
        Box {
          Row(
            Modifier
              .height(44.dp)
              .clip(AppShapes.control)
              .border(1.dp, ColorPalette.outline, AppShapes.control)
              .clickable { languageMenuOpen.value = true }
              .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // A language setting of "*" is displayed as "All"; any other value is shown through
            // languageName.
            Text(
              if (settings.language == "*") "All" else languageName(settings.language),
              color = ColorPalette.textPrimary,
              style = AppType.label,
            )
            Icon(DropdownArrowIcon, null, Modifier.size(18.dp), tint = ColorPalette.textMuted)
          }
          // The menu opens when the button row above sets the flag and closes by clearing it on
          // dismiss.
          DropdownMenu(
            expanded = languageMenuOpen.value,
            onDismissRequest = { languageMenuOpen.value = false },
            modifier = Modifier.height(420.dp),
            containerColor = AppColors.menuSurface,
          ) {
            LanguageMenuItems(languages, viewModel, settings, languageMenuOpen)
          }
        }
      }
      Spacer(Modifier.height(10.dp))
      SearchField(
        query.value,
        { query.value = it },
        "Find a source\u2026",
        Modifier.fillMaxWidth(),
        height = 44.dp,
      )
      // The switch reads settings.showAdult and writes only through the view model, so it flips
      // once the setting updates.
      SwitchRow(
        title = "Show adult sources",
        summary = "Off by default. When off, adult sources are hidden here and never searched.",
        checked = settings.showAdult,
        onCheckedChange = { viewModel.setShowAdultSources(it) },
      )
    }
    // weight(1f) gives the list whatever height remains between the header block and the footer
    // row.
    LazyColumn(Modifier.weight(1f)) {
      sourceRows(shown, viewModel, rowState)
    }
    Row(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
      // The footer count reflects the filtered list, unlike the header count.
      Text(
        "${shown.size} shown",
        Modifier.weight(1f).then(ShownCountAlignment()),
        color = ColorPalette.textMuted,
        style = AppType.caption,
      )
      PrimaryButton("Done", onClick = onDone)
    }
  }
}

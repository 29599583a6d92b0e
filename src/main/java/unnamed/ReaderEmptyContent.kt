package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// One menu entry per option; picking an entry selects it and closes the menu.
private fun OptionMenuItems(
    selectedState: MutableState<MenuOption>,
    expandedState: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    for (option in MenuOption.entries) {
        DropdownMenuItem(
            text = {
                Text(
                    text = option.name,
                    fontWeight = if (selectedState.value == option) FontWeight.Bold else FontWeight.Normal,
                )
            },
            onClick = remember(selectedState, option) {
                {
                    // Selecting and closing happen in one click, so the menu never stays open
                    // after a choice.
                    selectedState.value = option
                    expandedState.value = false
                }
            },
        )
    }
}

// Empty-state card for a reader list. The prompt depends on the tab and on the
// search query.
fun ReaderEmptyContent(
    tabState: State<String>,
    queryState: State<String>,
): @Composable BoxScope.() -> Unit = {
    val icon = EmptyStateIcon
    val title = if (queryState.value.isBlank())
        "No ${tabState.value.lowercase()} yet"
    else
        "Nothing matches “${queryState.value}”"
    val sub = if (tabState.value == "Bookmarks")
        "Tap the bookmark at the top of a book to mark a page."
    else
        "Select text while reading, then choose Highlight or Note."
    titledIconCard(icon, title, sub)
}

// Status line for a chapter list: a spinner while the comparison is prepared,
// or a note when the source has no chapters.
private fun ChapterListStatus(
    preparingState: State<Boolean>,
    chapterState: State<String?>,
): @Composable BoxScope.() -> Unit = {
    if (preparingState.value) {
        // The two leading spaces in the label keep a gap after the 16dp spinner without a spacer.
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = ProgressColor,
                strokeWidth = 2.dp,
            )
            Text(text = "  Preparing comparison…", color = TextDim, style = MediumLabelStyle)
        }
    } else if (chapterState.value == null) {
        // Shown only when nothing is being prepared and the chapter is null; otherwise the slot
        // stays empty.
        Text(text = "No chapters on this source.", color = TextDim, style = MediumLabelStyle)
    }
}

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

// The sheet bodies of ReaderScreenLambda that no file held.

@Suppress("UNCHECKED_CAST")
private fun RealComposer.show(content: @Composable () -> Unit) {
    (content as (RealComposer, Int) -> Unit).invoke(this, 0)
}

// The dialogs' buttons are the app's own: Save the filled button (settingsItem), Cancel the outlined one (filterChip).
@Composable
private fun SaveButton(onClick: () -> Unit) =
    AppComponentsKt.settingsItem("Save", onClick, null, null, true, null, Composer.of(currentComposer), 0, 0x3c)

@Composable
private fun CancelButton(onDismiss: Function0<*>) =
    AppComponentsKt.filterChip("Cancel", { onDismiss.invoke() }, null, null, true, false, Composer.of(currentComposer), 0, 0x3c)

/** Kind 3: the audiobook's bookmark rows (label and chapter); a row plays from its place and closes the sheet. */
class AudioBookmarkList(val bookmarks: List<*>, val controller: PlotHavenPlaybackController, val onClose: Function0<*>, val kind: Int) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(bookmarks.size) { index ->
            val bookmark = bookmarks[index] as Annotation
            Column(Modifier.fillMaxWidth().clickable { play(bookmark) }.padding(vertical = 10.dp)) {
                Text(bookmark.text.orEmpty(), style = AppTypography.body)
                bookmark.chapter?.let { Text(it, style = AppTypography.caption) }
            }
        }
    }

    // The row's click is ActionFunction's kind 0: the track's start plus the bookmark's position, then play.
    private fun play(bookmark: Annotation) {
        ActionFunction(controller, bookmark, onClose, 0).invoke()
    }
}

/** Kind 3's sheet: confirmed or dismissed. */
@Suppress("UNUSED_PARAMETER")
fun ReaderSheets.sheetContent(
    onChange: Function1<*, *>, onSelect: Function1<*, *>, onToggle: Function1<*, *>, onUpdate: Function1<*, *>,
    onDismiss: Function0<*>, onConfirm: Function0<*>, composer: RealComposer, changed: Int,
) = composer.show {
    AlertDialog(
        onDismissRequest = { onDismiss.invoke() },
        containerColor = DialogContainerColor,
        confirmButton = { SaveButton { onConfirm.invoke() } },
        dismissButton = { CancelButton(onDismiss) },
    )
}

/** Kind 5's sheet: a titled text field, submitted with its title. */
object FormSheet {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun content(
        title: String?, initialText: String?, onTextChange: Function1<*, *>, onSelect: Function1<*, *>, onSubmit: Function2<*, *, *>,
        onDismiss: Function0<*>, composer: RealComposer, changed: Int,
    ) = composer.show {
        val text = remember { mutableStateOf(initialText.orEmpty()) }
        AlertDialog(
            onDismissRequest = { onDismiss.invoke() },
            containerColor = DialogContainerColor,
            title = title?.let { { Text(it) } },
            text = {
                OutlinedTextField(text.value, {
                    text.value = it
                    (onTextChange as (Any?) -> Any?).invoke(it)
                }, singleLine = true, colors = FieldColors)
            },
            confirmButton = { SaveButton { (onSubmit as (Any?, Any?) -> Any?).invoke(title, text.value) } },
            dismissButton = { CancelButton(onDismiss) },
        )
    }
}

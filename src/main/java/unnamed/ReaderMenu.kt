package unnamed

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer as RealComposer

/**
 * The manga reader's overflow menu (MigrationContentLambda kind 0). No file holds its first body; its items are the
 * reader's own bound actions that the captured states serve, under MangaReaderPrefs.keyLabels' names: the chapter
 * list sheet, auto-scroll ([progressState] is the reader's auto-scroll flag) and closing the reader.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun MenuContentLambda(
    mangaSource: MangaSource, title: String, chapterInfo: ReaderChapter?, container: AppContainer, onConfirm: (Any?) -> Unit,
    readerConfig: MangaReaderPrefs, progressState: MutableState<*>, menuState: MutableState<Boolean>, settingsState: MutableState<*>,
    errorState: MutableState<*>,
): Function3<Any?, Any?, Any?, Any?> = ReaderOverflowMenu(
    onConfirm, progressState as MutableState<Any?>, menuState, settingsState as MutableState<Any?>,
)

class ReaderOverflowMenu(
    private val onExit: (Any?) -> Unit,
    private val autoScroll: MutableState<Any?>,
    private val menuOpen: MutableState<Boolean>,
    private val sheet: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val labels = MangaReaderPrefs.keyLabels
        (composer as RealComposer).emit {
            DropdownMenuItem(text = { Text(labels.getValue("chapters")) }, onClick = {
                menuOpen.value = false
                sheet.value = "chapters"
            })
            DropdownMenuItem(text = { Text(labels.getValue("autoScroll")) }, onClick = {
                menuOpen.value = false
                autoScroll.value = autoScroll.value != true
            })
            DropdownMenuItem(text = { Text(labels.getValue("exit")) }, onClick = {
                menuOpen.value = false
                DismissAction(onExit, 14).invoke()
            })
        }
        return Unit
    }
}

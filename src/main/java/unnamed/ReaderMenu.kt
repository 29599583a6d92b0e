package unnamed

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.Composer as RealComposer

/**
 * The manga reader's overflow menu (MigrationContentLambda kind 0). No file holds its first body; its items are the first
 * commit's menu pieces: the zoomLock toggle (SearchResetActions 5, which the reader runs as auto-scroll), NodeSetter 7's
 * "Go to page…" (SearchResetActions 6) and NodeSetter 8's "Close" (SwitchCallable 7, the series on the SERIES exit rule),
 * after the chapter list sheet, which nothing else in the bars opens.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun MenuContentLambda(
    mangaSource: MangaSource, title: String, chapterInfo: ReaderChapter?, container: AppContainer, onConfirm: (Any?) -> Unit,
    readerConfig: MangaReaderPrefs, progressState: MutableState<*>, menuState: MutableState<Boolean>, settingsState: MutableState<*>,
    errorState: MutableState<*>,
): Function3<Any?, Any?, Any?, Any?> = ReaderOverflowMenu(
    onConfirm, readerConfig, progressState as MutableState<Any?>, menuState as MutableState<Any?>, settingsState as MutableState<Any?>,
)

class ReaderOverflowMenu(
    private val onExit: (Any?) -> Unit,
    private val config: MangaReaderPrefs,
    private val zoomLock: MutableState<Any?>,
    private val menuOpen: MutableState<Any?>,
    private val sheet: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val labels = MangaReaderPrefs.keyLabels
        (composer as RealComposer).emit {
            DropdownMenuItem(text = { Text(labels.getValue("chapters")) }, onClick = {
                menuOpen.value = false
                sheet.value = "chapters"
            })
            DropdownMenuItem(text = { Text(labels.getValue("autoScroll")) }, onClick = { SearchResetActions(zoomLock, menuOpen, 5.toByte()).invoke() })
            DropdownMenuItem(text = { NodeSetter(7.toByte()).invoke(Composer.of(currentComposer), 0) },
                onClick = { SearchResetActions(sheet, menuOpen, 6.toByte()).invoke() })
            DropdownMenuItem(text = { NodeSetter(8.toByte()).invoke(Composer.of(currentComposer), 0) },
                onClick = { SwitchCallable(onExit, config, menuOpen, 7.toByte()).invoke() })
        }
        return Unit
    }
}

package unnamed

import androidx.compose.runtime.MutableState

/** The reader sheets' click handlers are ActionTask's branches (7 adds an audio bookmark, 24 to 26 the chapter-end actions). */
typealias ClickAction = ActionTask

/** The settings scope chooser's labels are MappingFunction's kind 23. */
typealias ScopeLabel = MappingFunction

/**
 * The reader settings panel's change handler is SwitchLambda's kind 4 (a mode's direction goes to the mode defaults, the rest
 * to the series or account scope), made with its text-first constructor: seriesId is the text, modeKey the first slot.
 */
fun SettingsUpdate(seriesId: String?, modeKey: String?, settings: Any?, repository: Any?, scope: Any?, kind: Int): SwitchLambda =
    SwitchLambda(seriesId, modeKey, settings, repository, scope, kind.toByte())

/** The chapter list dialog's content (count, search and list) is SwitchedLambda's kind 5. */
typealias ChapterListLambda = SwitchedLambda

/** The manga reader's top bar row (series, settings and overflow menu) is MigrationContentLambda's kind 0. */
@Suppress("UNCHECKED_CAST")
fun TopBarContent(
    reader: MangaReaderPrefs, palette: TagColors, onDismiss: Function0<*>, settingsOpen: MutableState<*>, menuOpen: MutableState<*>,
    source: MangaSource, title: String, chapter: ReaderChapter?, container: AppContainer, onConfirm: Function1<*, *>,
    progress: MutableState<*>, error: MutableState<*>,
): MigrationContentLambda = MigrationContentLambda(
    reader, palette, onDismiss as () -> Unit, settingsOpen as MutableState<Boolean>, menuOpen as MutableState<Boolean>, source, title,
    chapter, container, onConfirm as (Any?) -> Unit, progress as MutableState<String?>, error as MutableState<String?>,
)

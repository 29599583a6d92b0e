/*
 * Draws the ebook reader's chrome in Compose: top and bottom bars, action icons, a progress
 * slider, annotation and note sheets, settings, and comment sheets and dialogs. Most of these go
 * through ShelfRuleHelpers and AppComponentsKt, with the composer passed explicitly. Annotations
 * live in the library's annotationStore. The bookmark, save and delete actions update it, and
 * BookmarkHelper turns every change into EPUB decorations. Navigator listeners send taps to chrome
 * toggling or edge page turns, and selection actions to highlights, pending notes or passage
 * comments. Comment threads come from the comments repository, and each comment dialog refetches a
 * thread when its id or a reload counter changes.
 */
package unnamed

import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.asImageBitmap
import org.json.JSONObject
import org.jsoup.Jsoup
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import top.almedor.plothaven.feature.reader.annotationState
import top.almedor.plothaven.feature.reader.annotationStore

// The ebook reader's chrome (bars, sheets, panels) and its navigator listeners.

/** The reader's chrome colours: tagColorsFor's kind is the reader theme (light, sepia, then dark). */
fun chromePalette(theme: ReaderTheme): TagColors = ShelfRuleHelpers.tagColorsFor(theme)

object ReaderColors {
    val caption = Color(0xFF7A7A7A)
    val quote = Color(0xFF3A3A3A)
    val note = Color(0xFF8A6D3B)
}

object ReaderTypography {
    val caption = TextStyle(fontSize = 12.sp)
    val body = TextStyle(fontSize = 15.sp, lineHeight = 21.sp)
    val title = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
}

/**
 * All reader sheets share the dialog container colour and a drag handle in the muted text colour.
 */
@Composable
fun ReaderSheet(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = DialogContainerColor,
        dragHandle = { androidx.compose.material3.BottomSheetDefaults.DragHandle(color = Color(ColorPalette.textMuted.toULong())) }, content = content)
}

/** The reader's top banner: it fades and slides in and out; the actions and the bookmark sit after the title. */
@Composable
fun BoxScope.ReaderTopBar(
    visible: Boolean, palette: TagColors, title: String, subtitle: String?,
    actions: @Composable () -> Unit, bookmark: @Composable () -> Unit,
) {
    // The current composer is wrapped once and passed on with a changed mask of 0. The row and the
    // bookmark reach the helper as composable lambdas, each made with its own key.
    val c = Composer.of(currentComposer)
    val row: @Composable RowScope.() -> Unit = { actions() }
    ShelfRuleHelpers.TopBanner(visible, palette, title, subtitle, ComposableLambdas.rememberComposableLambda(-1531842310, row, c),
        ComposableLambdas.rememberComposableLambda(-1531842311, bookmark, c), c, 0)
}

@Composable
fun BoxScope.ReaderBottomBar(visible: Boolean, palette: TagColors, content: @Composable () -> Unit) {
    val c = Composer.of(currentComposer)
    ShelfRuleHelpers.BottomBarHost(visible, palette, ComposableLambdas.rememberComposableLambda(-1531842312, content, c), c, 0)
}

/** Contents, search (EPUB), settings and, with an account's copy of the book, comments. */
@Composable
fun ReaderTopActions(activity: EbookReaderActivity, palette: TagColors, isEpub: Boolean) {
    // Each icon sets openSheet to a sheet name: 'toc', 'search', 'settings' or 'comments'. Search
    // is added only for EPUB.
    val c = Composer.of(currentComposer)
    ShelfRuleHelpers.IconToggle(Icons.Filled.Menu, "Contents", palette, { activity.openSheet.value = "toc" }, false, true, c, 0, 0x30)
    if (isEpub) ShelfRuleHelpers.IconToggle(Icons.Filled.Search, "Search", palette, { activity.openSheet.value = "search" }, false, true, c, 0, 0x30)
    ShelfRuleHelpers.IconToggle(Icons.Filled.Settings, "Settings", palette, { activity.openSheet.value = "settings" }, false, true, c, 0, 0x30)
    // The comments icon depends on lastTimestamp being set, the same test that
    // NavigatorInputListener uses to offer passage comments.
    if (activity.lastTimestamp != null) {
        ShelfRuleHelpers.IconToggle(Icons.Filled.Email, "Comments", palette, { activity.openSheet.value = "comments" }, false, true, c, 0, 0x30)
    }
}

/** Adds a bookmark at the current position, or removes the one there; a set bookmark shows in the accent. */
@Composable
fun BookmarkAction(palette: TagColors, activity: EbookReaderActivity, bookmark: BookAnnotation?, locator: State<Annotation2?>) {
    // Removing drops the first annotation equal to the bookmark from the store. Adding needs a
    // current locator; without one the tap does nothing.
    ShelfRuleHelpers.IconToggle(if (bookmark != null) Icons.Filled.Star else Icons.Outlined.StarBorder, "Bookmark", palette, {
        if (bookmark != null) {
            AppGraph.from(activity).library.annotationStore.update { it.copy(annotations = it.annotations - bookmark) }
        } else {
            locator.value?.let { activity.addAnnotation(AnnotationKind.BOOKMARK, it, null, null) }
        }
    }, bookmark != null, true, Composer.of(currentComposer), 0, 0x20)
}

/** The reading progress; letting go of the slider moves to that point of the book. */
@Composable
fun ReaderProgress(progress: State<Float>, palette: TagColors, activity: EbookReaderActivity, publication: BookDocument) {
    // While the slider is dragged, dragged holds its value, which overrides progress for both the
    // slider and the percentage. Release clears it.
    val dragged = remember { mutableStateOf<Float?>(null) }
    val scope = rememberCoroutineScope()
    // On release, the dragged total progression becomes a locator in the current resource. locate
    // resolves it to a resource and an in-resource progression, and the navigator goes there. When
    // locate returns null, the bare locator is used.
    val finish: () -> Unit = finish@{
        val total = dragged.value ?: return@finish
        dragged.value = null
        val navigator = activity.readerFragment ?: return@finish
        val current = navigator.currentLocator.value
        scope.launch {
            // Only totalProgression is set, which is all locate reads. For example, 0.42 over 10
            // resources maps to resource 4 at progression 0.2.
            val target = current.copy(locations = PageDescriptor(totalProgression = total.toDouble()))
            navigator.go(publication.locate(target) ?: target)
        }
    }
    Column {
        ShelfRuleHelpers.ThemedSlider(dragged.value ?: progress.value, 0f..1f, palette, { value: Float -> dragged.value = value }, finish,
            Modifier.fillMaxWidth(), false, Composer.of(currentComposer), 0, 0x80)
        // The percentage is truncated, so 0.999 shows as 99%.
        Text("${((dragged.value ?: progress.value) * 100).toInt()}%", color = palette.onBar, style = ReaderTypography.caption)
    }
}

private fun EbookReaderActivity.goTo(annotation: BookAnnotation) {
    // A stored locator that fails to parse as JSON, or the lack of an open navigator, leaves the
    // reader where it is.
    val locator = runCatching { Annotation2.fromJson(JSONObject(annotation.locator)) }.getOrNull() ?: return
    readerFragment?.go(locator)
}

/** One highlight, note or bookmark: its note can be edited, and it can be opened or deleted. */
@Composable
fun AnnotationDetail(annotation: BookAnnotation, note: MutableState<String>, activity: EbookReaderActivity, onDismiss: () -> Unit) {
    val store = AppGraph.from(activity).library.annotationStore
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The quote shows only when the annotation has non-blank text.
        annotation.text?.takeIf { it.isNotBlank() }?.let { Text("\u201c$it\u201d", color = ReaderColors.quote, style = ReaderTypography.body) }
        // Bookmarks carry no note, so they get no note field.
        if (annotation.kind != AnnotationKind.BOOKMARK) {
            OutlinedTextField(note.value, { note.value = it }, Modifier.fillMaxWidth(), label = { Text("Note") }, colors = FieldColors)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AppComponentsKt.filterChip("Go to", { activity.goTo(annotation); onDismiss() }, null, null, true, false, Composer.of(currentComposer), 0, 60)
            AppComponentsKt.filterChip("Delete", {
                // Deletion matches by id, so every annotation with this id is removed.
                store.update { state -> state.copy(annotations = state.annotations.filter { it.id != annotation.id }) }
                onDismiss()
            }, null, null, true, true, Composer.of(currentComposer), 0, 28)
            AppComponentsKt.settingsItem("Save", {
                // A blank note is saved as null, and updatedAt is stamped with the wall clock.
                val text = note.value.ifBlank { null }
                store.update { state ->
                    state.copy(annotations = state.annotations.map {
                        if (it.id == annotation.id) it.copy(note = text, updatedAt = System.currentTimeMillis()) else it
                    })
                }
                onDismiss()
            }, null, null, true, null, Composer.of(currentComposer), 0, 60)
        }
    }
}

/** A note on selected text; saving adds it as a note annotation. */
@Composable
fun NoteEditor(quote: String, activity: EbookReaderActivity, locator: Annotation2, noteText: MutableState<String>) {
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("\u201c$quote\u201d", color = ReaderColors.quote, style = ReaderTypography.body, maxLines = 4, overflow = TextOverflow.Ellipsis)
        OutlinedTextField(noteText.value, { noteText.value = it }, Modifier.fillMaxWidth(), label = { Text("Note") }, colors = FieldColors)
        AppComponentsKt.settingsItem("Save", {
            // A blank note becomes null. Clearing pendingNote closes the editor, the same way the
            // passage comment editor dismisses itself.
            activity.addAnnotation(AnnotationKind.NOTE, locator, quote, noteText.value.ifBlank { null })
            activity.pendingNote.value = null
        }, null, null, true, null, Composer.of(currentComposer), 0, 60)
    }
}

/** Each case-insensitive occurrence of query in the publication's text, with 40 characters each side. */
suspend fun searchText(publication: BookDocument, query: String, limit: Int = 200): List<Annotation2> {
    val hits = ArrayList<Annotation2>()
    for (chapter in publication.linearItems) {
        // Resources that cannot be read, or that give no locator, are skipped.
        val bytes = publication.read(chapter.href.toString()) ?: continue
        // Jsoup reduces the resource to its body's plain text with whitespace normalised. Matches
        // and offsets therefore refer to that text, not to the markup.
        val text = Jsoup.parse(String(bytes, Charsets.UTF_8)).body().text()
        val base = publication.locatorFor(chapter.href.toString()) ?: continue
        var at = text.indexOf(query, ignoreCase = true)
        while (at >= 0 && hits.size < limit) {
            // Progression is the hit's offset over the text length: a match at 500 of 2000
            // characters gives 0.25. The coerce keeps an empty text from dividing by zero.
            val progression = at.toDouble() / text.length.coerceAtLeast(1)
            // The locator's text holds up to 40 characters on each side of the match, clipped at
            // the text's ends, plus the match in its original case.
            hits += base.copy(
                locations = base.locations.copy(progression = progression),
                text = Metadata(text.substring((at - 40).coerceAtLeast(0), at), text.substring(at, at + query.length),
                    text.substring(at + query.length, (at + query.length + 40).coerceAtMost(text.length))),
            )
            // The search resumes after the match, so overlapping occurrences are not counted: 'aa'
            // in 'aaaa' hits twice.
            at = text.indexOf(query, at + query.length, ignoreCase = true)
        }
    }
    return hits
}

/**
 * Taps show or hide the chrome; selection actions add a highlight, start a note or, on the account's copy of the
 * book, start a comment on the passage (its anchor is the selection's CFI, read by the page's CFI script).
 */
class NavigatorInputListener(val activity: EbookReaderActivity) : NavigatorEvents {
    override val commentsOnPassages: Boolean get() = activity.lastTimestamp != null

    /**
     * Every tap toggles the chrome and counts as handled.
     */
    override fun onTap(x: Float, y: Float, width: Int): Boolean {
        activity.controlsVisible.value = !activity.controlsVisible.value
        return true
    }

    override fun onSelectionAction(action: Int, locator: Annotation2, text: String) {
        when (action) {
            SelectionActionCallback.HIGHLIGHT -> activity.addAnnotation(AnnotationKind.HIGHLIGHT, locator, text, null)
            // A note is queued as a pair of locator and text for the note editor.
            SelectionActionCallback.NOTE -> activity.pendingNote.value = locator to text
            // The comment needs the selection's CFI, which the bridge returns by suspending, so
            // the work runs in the activity's lifecycle scope. pendingNote then holds no locator,
            // with an EPUB CFI anchor carrying the passage's title, href and text.
            SelectionActionCallback.COMMENT -> activity.lifecycleScope.launch {
                val cfi = activity.bridge?.getCurrentSelection(locator.href)?.first
                activity.pendingNote.value = null to Anchor(AnchorKind.EPUB_CFI, cfi, locator.title, locator.href.toString(), selectedText = text)
            }
        }
    }
}

/** Edge taps turn pages when tap turning is on; other taps show or hide the chrome. */
class NavigatorEventListener(val activity: EbookReaderActivity, val edges: EdgeTapNavigation?) : NavigatorEvents {
    override fun onTap(x: Float, y: Float, width: Int): Boolean {
        // The setting is read on every tap, so switching tap turning on or off takes effect
        // without a new listener. An edge turn consumes the tap, and any other tap toggles the
        // chrome.
        val tapTurns = AppGraph.from(activity).settings.current().ebook.tapToTurn
        if (tapTurns && edges?.onTap(x, y, width) == true) return true
        activity.controlsVisible.value = !activity.controlsVisible.value
        return true
    }
}

/** A tapped highlight or note opens its sheet. */
class AnnotationDecorationListener(val activity: EbookReaderActivity) : DecorationEvents {
    override fun onDecorationActivated(decoration: NavDecoration, group: String): Boolean {
        // The decoration id is the annotation id, since BookmarkHelper builds decorations from
        // annotation ids.
        activity.openSheet.value = "annotation:${decoration.id}"
        return true
    }
}

/** A tapped comment mark opens its thread. */
class SocialDecorationListener(val activity: EbookReaderActivity) : DecorationEvents {
    override fun onDecorationActivated(decoration: NavDecoration, group: String): Boolean {
        // An id of the form 'social:<thread id>' yields the thread id. A non-numeric id requests a
        // null thread.
        activity.threadRequest.value = decoration.id.removePrefix("social:").toLongOrNull() to AnchorKind.EPUB_CFI
        return true
    }
}

/**
 * Draws the book's highlights and notes on the EPUB navigator (kept current with the library) and,
 * on request, the marks of the book's comment threads.
 */
class BookmarkHelper(val activity: EbookReaderActivity, val navigator: EpubReaderFragment, val publication: BookDocument, val file: File) {
    init {
        // Collects for the activity's lifetime. Each library change redraws the whole
        // 'annotations' group with the open book's highlights and notes, so deleted ones vanish on
        // the next emission.
        activity.lifecycleScope.launch {
            AppGraph.from(activity).library.annotationState.collect { state ->
                val bookId = ReaderHandoff.bookId
                navigator.applyDecorations(state.annotations.filter { it.bookId == bookId && it.kind != AnnotationKind.BOOKMARK }.mapNotNull { a ->
                    val locator = runCatching { Annotation2.fromJson(JSONObject(a.locator)) }.getOrNull() ?: return@mapNotNull null
                    // A locator without highlight text gets the annotation's text, since
                    // drawDecorations places marks only by text.
                    val at = if (locator.text.highlight == null && a.text != null) locator.copy(text = Metadata(highlight = a.text)) else locator
                    // Notes are underlined and other kinds highlighted, each in its style's
                    // default tint.
                    NavDecoration(a.id, at, if (a.kind == AnnotationKind.NOTE) UnderlineMark() else HighlightMark())
                }, "annotations")
            }
        }
    }

    /** Loads the book's comment threads and marks each at its passage (its CFI) on the shown chapter. */
    suspend fun showSocialMarks(navigator: EpubReaderFragment) {
        val loader = ReaderSocialLoader(activity, true, activity.lifecycleScope, navigator)
        loader.load((activity.lastTimestamp != null) to null)
        loader.loadComments(publication to activity.socialThreads.value)
    }
}

/** The settings store's flow, under the reader's name. */
@Suppress("UNCHECKED_CAST")
val AppHost.settingsState: StateFlow<AppSettings> get() = (holder as EventSink).fourthIds as StateFlow<AppSettings>

/** Changes the stored ebook reader settings. */
fun AppHost.updateEbook(block: (EbookSettings) -> EbookSettings) {
    (holder as EventSink).updateState { (it as AppSettings).copy(ebook = block(it.ebook)) }
}

/**
 * Each option gets one item, and the selected one is found by equality, so float options are
 * marked only when they equal the stored value exactly.
 */
@Composable
private fun <T> ChoiceRow(label: String, options: List<T>, selected: T, name: (T) -> String, onSelect: (T) -> Unit) {
    Column(Modifier.padding(vertical = 6.dp)) {
        Text(label, style = ReaderTypography.caption, color = ReaderColors.caption)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            options.forEach { option ->
                AppComponentsKt.menuItem(name(option), null, option == selected, { onSelect(option) }, null, Composer.of(currentComposer), 0, 16)
            }
        }
    }
}

/**
 * Turns an enum name such as 'NIGHT' into 'Night'.
 */
private fun Enum<*>.label(): String = name.lowercase().replaceFirstChar { it.uppercase() }

/** The reader settings; text settings only apply to EPUB. */
@Composable
fun ReaderSettingsPanel(isEpub: Boolean, activity: EbookReaderActivity, appSettings: State<AppSettings>) {
    val host = AppGraph.from(activity).settings
    val s = appSettings.value.ebook
    Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
        // Each choice is written through updateEbook at once, and the panel shows the new value
        // when appSettings emits it.
        ChoiceRow("Theme", ReaderTheme.entries, s.theme, { it.label() }) { v -> host.updateEbook { it.copy(theme = v) } }
        if (isEpub) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Text size ${s.fontSize}%", Modifier.weight(1f))
                // Text size moves in steps of 10 percent within 50 to 250. At 55, A− gives 50, and
                // at 245, A+ gives 250.
                AppComponentsKt.filterChip("A\u2212", { host.updateEbook { it.copy(fontSize = (it.fontSize - 10).coerceAtLeast(50)) } }, null, null, true, false, Composer.of(currentComposer), 0, 60)
                AppComponentsKt.filterChip("A+", { host.updateEbook { it.copy(fontSize = (it.fontSize + 10).coerceAtMost(250)) } }, null, null, true, false, Composer.of(currentComposer), 0, 60)
            }
            ChoiceRow("Font", ReaderFont.entries, s.font, { it.label() }) { v -> host.updateEbook { it.copy(font = v) } }
            ChoiceRow("Line spacing", listOf(1.2f, 1.5f, 1.8f, 2.0f), s.lineHeight, { it.toString() }) { v -> host.updateEbook { it.copy(lineHeight = v) } }
            ChoiceRow("Margins", listOf(0.5f, 1.0f, 1.5f, 2.0f), s.margins, { it.toString() }) { v -> host.updateEbook { it.copy(margins = v) } }
            // Justify is a Boolean shown as 'Justified' or 'Start'.
            ChoiceRow("Alignment", listOf(true, false), s.justify, { if (it) "Justified" else "Start" }) { v -> host.updateEbook { it.copy(justify = v) } }
        }
        ChoiceRow("Layout", ReadingFlow.entries, s.layout, { it.label() }) { v -> host.updateEbook { it.copy(layout = v) } }
        ChoiceRow("Page turn", PageTurn.entries, s.pageTurn, { it.label() }) { v -> host.updateEbook { it.copy(pageTurn = v) } }
        AppComponentsKt.settingRow(0, 56, Composer.of(currentComposer), null, "Tap edges to turn", null, { v: Boolean -> host.updateEbook { it.copy(tapToTurn = v) } }, s.tapToTurn, true)
        AppComponentsKt.settingRow(0, 56, Composer.of(currentComposer), null, "Volume keys turn", null, { v: Boolean -> host.updateEbook { it.copy(volumeKeys = v) } }, s.volumeKeys, true)
    }
}

/** The comment threads of a place in the book, as the reader's open locator. */
private fun threadLocator(thread: CommentThread): Annotation2? {
    val publication = ReaderHandoff.publication ?: return null
    // A page number means a PDF thread, so the locator points at that page of the first
    // reading-order item.
    thread.pageNumber?.let { page -> publication.linearItems.firstOrNull()?.let { pdf ->
        return Annotation2(pdf.href, pdf.mediaType ?: MediaType2.PDF, null, PageDescriptor(position = page))
    } }
    // Otherwise the EPUB spine index picks the resource, and the thread's selected text becomes
    // the highlight. A thread with neither a page nor a valid index gives null, so selecting it
    // opens nothing.
    val chapter = thread.epubSpineIndex?.let { publication.linearItems.getOrNull(it) } ?: return null
    return publication.locatorFor(chapter.href.toString())?.copy(text = Metadata(highlight = thread.selectedText))
}

/**
 * The book's comment threads: SheetContent's comments panel (search, "Hide what I haven't reached", "Only page N"),
 * loaded by CommentsLoader again whenever the search or the switch changes; a thread opens its place ([onThread]
 * instead, where the reader opens threads itself).
 */
@Composable
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun CommentsSheet(
    remoteId: Long, kind: AnchorKind, onOpen: (Annotation2) -> Unit, onDismiss: () -> Unit, page: Int?,
    onCommentPage: (() -> Unit)?, count: Int, onThread: ((CommentThread) -> Unit)? = null,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // These states are typed Any? and are cast to the types CommentsLoader takes. Each starts with
    // a value of its cast type.
    val query = remember { mutableStateOf<Any?>("") }
    val hideUnread = remember { mutableStateOf<Any?>(false) }
    val onlyPage = remember { mutableStateOf<Any?>(false) }
    val threads = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<Any?>(null) }
    // Query and hideUnread are keys, so typing or flipping the switch cancels the running load and
    // starts another. onlyPage is not a key, so changing it does not reload.
    androidx.compose.runtime.LaunchedEffect(remoteId, kind, query.value, hideUnread.value) {
        CommentsLoader(AppGraph.from(context).comments, remoteId, kind, hideUnread as MutableState<Boolean>,
            query as MutableState<String?>, threads as MutableState<List<AnchorRow>?>, error as MutableState<String?>).load()
    }
    // Without onThread, a thread whose place cannot be resolved is ignored.
    val select = onThread ?: { thread: CommentThread -> threadLocator(thread)?.let(onOpen); Unit }
    ReaderSheet(onDismiss) {
        SheetContent(kind, select, page, onCommentPage, query, hideUnread, onlyPage, threads, error).invoke(Composer.of(currentComposer), 0)
    }
}

/**
 * One comment thread (null: the book's threads of this kind) in the comment editor: its comments, whose own
 * ones can be edited there or deleted, and a new comment; "All comments" opens the book's threads.
 */
@Composable
fun CommentThreadDialog(
    remoteId: Long, threadId: Long?, kind: AnchorKind, onDismiss: () -> Unit, onShowAll: () -> Unit, onOpenHref: (String) -> Unit,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val repository = AppGraph.from(context).comments
    val scope = rememberCoroutineScope()
    // The shown id starts as threadId but is separate state, and it is the one handed to
    // CommentEditorContent.
    val id = remember { mutableStateOf(threadId) }
    val thread = remember { mutableStateOf<HighlightThread?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val reloads = remember { mutableStateOf(0) }
    val existing = remember { mutableStateOf<Comment?>(null) }
    val draft = remember { mutableStateOf("") }
    val privacy = remember { mutableStateOf(CommentVisibility.BOOK) }
    val saving = remember { mutableStateOf(false) }
    // Keyed on the threadId argument and on the reload counter, so bumping reloads refetches the
    // same thread.
    androidx.compose.runtime.LaunchedEffect(threadId, reloads.value) {
        // With no thread id, the dialog switches straight to the book's thread list.
        if (threadId == null) { onShowAll(); return@LaunchedEffect }
        // A failure keeps the last loaded thread and shows the error text.
        runCatching { repository.fetch(threadId) }
            .onSuccess { thread.value = it; error.value = null }
            .onFailure { error.value = "The comments couldn't be loaded." }
    }
    // A thread's CFI gives a spine index, and that resource's href is handed on. Threads without a
    // usable CFI do nothing.
    val openPassage = { t: HighlightThread ->
        t.cfi?.let(::cfiSpineIndex)?.let { ReaderHandoff.publication?.linearItems?.getOrNull(it) }?.let { onOpenHref(it.href.toString()) }
        Unit
    }
    ReaderSheet(onDismiss) {
        // The link to the passage is offered only for EPUB CFI threads.
        CommentEditorContent(null, id, thread, thread.value?.selectedText, repository, scope, onDismiss, { reloads.value++ }, context,
            if (kind == AnchorKind.EPUB_CFI) openPassage else null, existing, draft, privacy, error, remoteId, saving)
        AppComponentsKt.filterChip("All comments", onShowAll, Modifier.padding(horizontal = 12.dp), null, true, false, Composer.of(currentComposer), 0, 56)
    }
}

/**
 * A PDF page's comments, the PDF twin of the manga reader's region comment: on the rendered page the region picker marks
 * an area (DrawAction 0 hands on its anchor), or the whole page is taken, and CommentEditorContent posts a comment there;
 * below, the page's threads (one opens in the editor); Previous and Next turn to the neighbouring pages.
 */
@Composable
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun SelectionCommentDialog(
    remoteId: Long, kind: AnchorKind, page: Int, render: () -> android.graphics.Bitmap?, count: Int,
    onPosted: (Int) -> Unit, onPage: (Int) -> Unit, onDismiss: () -> Unit,
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    val repository = AppGraph.from(context).comments
    val scope = rememberCoroutineScope()
    // The page is rendered once per page number. A throwing renderer leaves no bitmap, and then
    // the region picker is not shown.
    val bitmap = remember(page) { runCatching(render).getOrNull() }
    // Next stops at the document's last page, as Previous does at its first.
    val lastPage = remember { ((context as? EbookReaderActivity)?.readerFragment as? PdfReaderFragment)?.pageCount ?: Int.MAX_VALUE }
    val threads = remember { mutableStateOf<List<CommentThread>>(emptyList()) }
    // These states are keyed by page, so turning the page resets picking, the region, the open
    // thread and the draft.
    val picking = remember(page) { mutableStateOf<Any?>(true) }
    val region = remember(page) { mutableStateOf<Any?>(null) }
    val threadId = remember(page) { mutableStateOf<Long?>(null) }
    val thread = remember(page) { mutableStateOf<HighlightThread?>(null) }
    val reloads = remember(page) { mutableStateOf(0) }
    val existing = remember(page) { mutableStateOf<Comment?>(null) }
    val draft = remember(page) { mutableStateOf("") }
    val privacy = remember(page) { mutableStateOf(CommentVisibility.BOOK) }
    val error = remember(page) { mutableStateOf<String?>(null) }
    val saving = remember(page) { mutableStateOf(false) }
    // A post ends with its thread loaded in the editor: the list and the book's count follow.
    androidx.compose.runtime.LaunchedEffect(remoteId, kind, thread.value) {
        // Cancellation is rethrown so that a superseded load stops, while any other failure shows
        // an empty list.
        val loaded = runCatching { repository.loadComments(remoteId, kind) }.onFailure { if (it is CancellationException) throw it }
            .getOrDefault(emptyList())
        threads.value = loaded
        // onPosted gets the book's total of visible comments across all pages.
        onPosted(loaded.sumOf { it.visibleCommentCount })
    }
    androidx.compose.runtime.LaunchedEffect(threadId.value, reloads.value) {
        // Nothing is fetched while no thread id is set.
        val id = threadId.value ?: return@LaunchedEffect
        runCatching { repository.fetch(id) }
            .onSuccess { thread.value = it; error.value = null }
            .onFailure { error.value = "The comments couldn't be loaded." }
    }
    // Pages are 1-based here: pageNumber is compared with page directly, while DrawAction gets
    // page - 1.
    val pageThreads = threads.value.filter { it.pageNumber == page }
    val select = DrawAction(page - 1, picking, region)
    // The picked region is a pair whose second half is an Anchor, and that anchor's kind is
    // replaced with this dialog's kind.
    val anchor = ((region.value as Pair<*, *>?)?.second as Anchor?)?.copy(kind = kind)
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = DialogContainerColor,
        confirmButton = { AppComponentsKt.filterChip("Close", onDismiss, null, null, true, false, Composer.of(currentComposer), 0, 60) },
        dismissButton = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Previous is disabled on page 1.
                AppComponentsKt.filterChip("Previous", { onPage(-1) }, null, null, page > 1, false, Composer.of(currentComposer), 0, 44)
                AppComponentsKt.filterChip("Next", { onPage(1) }, null, null, page < lastPage, false, Composer.of(currentComposer), 0, 44)
            }
        },
        title = { Text("Page $page \u00b7 ${ComposeUtils.pluralize(pageThreads.sumOf { it.visibleCommentCount }, "comment")}") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The picker shows until an area or the whole page is chosen, and again after the
                // editor's dismiss sets picking back to true.
                if (anchor == null || picking.value == true) {
                    AppComponentsKt.filterChip("Comment on the whole page", { select(listOf(AnchorRect.FULL_PAGE)) }, null,
                        null, true, false, Composer.of(currentComposer), 0, 60)
                    Text("Or drag across the page to mark an area.", Modifier.padding(vertical = 8.dp), ReaderColors.caption, style = ReaderTypography.caption)
                    bitmap?.let { RegionSheet.picker(it, page, pageThreads, select, Modifier.align(Alignment.CenterHorizontally).heightIn(max = 320.dp)) }
                } else {
                    CommentEditorContent(anchor, threadId, thread, null, repository, scope,
                        { picking.value = true; threadId.value = null; thread.value = null }, { reloads.value++ }, context, null,
                        existing, draft, privacy, error, remoteId, saving)
                }
                LazyColumn(Modifier.heightIn(max = 240.dp), content = ListContent(pageThreads, { t: CommentThread ->
                    region.value = t.id to Anchor(kind, pageNumber = t.pageNumber, rects = t.rects)
                    picking.value = false
                    thread.value = null
                    threadId.value = t.id
                }, 0))
            }
        },
    )
}

/** The spine index an EPUB CFI's first step names ("/6/8!..." is the fourth item), or null. */
fun cfiSpineIndex(cfi: String): Int? {
    // The second path step names the spine item. In 'epubcfi(/6/8!/4)' the steps before '!' are 6
    // and 8.
    val steps = cfi.removePrefix("epubcfi(").substringBefore('!').split('/').filter { it.isNotEmpty() }
    val step = steps.getOrNull(1)?.substringBefore('[')?.toIntOrNull() ?: return null
    // Example: step 8 gives 8 / 2 - 1, which is index 3. An assertion such as '8[ch4]' is dropped,
    // odd steps round down, and steps below 2 give null.
    return (step / 2 - 1).takeIf { it >= 0 }
}

/** The number of visible comments on the book, over both anchor kinds. */
suspend fun CommentRepository.count(bookId: Long): Int =
    AnchorKind.entries.sumOf { kind -> loadComments(bookId, kind).sumOf { it.visibleCommentCount } }

/** The manga reader's chrome as its compiled screen calls it: the theme's colours, the animated banner and bar, the page badge. */
object ReaderChrome {
    @JvmStatic
    fun schemeFor(theme: ThemeMode): TagColors = chromePalette(
        when (theme) {
            // DARK settings use the NIGHT reader palette.
            ThemeSetting.LIGHT -> ReaderTheme.LIGHT
            ThemeSetting.SEPIA -> ReaderTheme.SEPIA
            ThemeSetting.DARK -> ReaderTheme.NIGHT
        }
    )

    /**
     * These wrappers pass the caller's composer, wrapped by Composer.of, and its changed mask on
     * unchanged.
     */
    @JvmStatic
    fun topBar(visible: Boolean, scheme: TagColors, title: String, subtitle: String?, content: ComposableBlock, actions: ComposableBlock,
               composer: androidx.compose.runtime.Composer, changed: Int) =
        ShelfRuleHelpers.TopBanner(visible, scheme, title, subtitle, content, actions, Composer.of(composer), changed)

    @JvmStatic
    fun bottomBar(visible: Boolean, scheme: TagColors, content: ComposableBlock, composer: androidx.compose.runtime.Composer, changed: Int) =
        ShelfRuleHelpers.BottomBarHost(visible, scheme, content, Composer.of(composer), changed)

    @JvmStatic
    fun pageCounter(text: String, modifier: Modifier, composer: androidx.compose.runtime.Composer, changed: Int) =
        ShelfRuleHelpers.BadgeLabel(text, modifier, Composer.of(composer), changed)
}

/** Small helpers of the compiled reader screens. */
object UiHelpers {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun spacer(composer: androidx.compose.runtime.Composer, modifier: Modifier) {
        composer.emit { androidx.compose.foundation.layout.Spacer(modifier) }
    }

    @JvmStatic
    fun appContainer(context: android.content.Context): AppContainer = getAppContainer(context)
}

/** The manga reader's name for the chrome palette. */
typealias Scheme = TagColors

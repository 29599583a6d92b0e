/*
 * Opens the book handed over through ReaderHandoff and picks an EPUB or a PDF navigator fragment
 * from the publication's profile. The fragment factory is installed before super.onCreate, and the
 * fragment is hosted inside a PageCurlView with a ComposeView layered above it for the reader
 * chrome. Shared state lives in MutableStateFlows: collectors on the navigator's locator fill
 * currentLocator and progress and save the position, while ReaderScreen reads every flow and opens
 * the sheet or dialog that openSheet, pendingNote, selectionPage or threadRequest names. Volume
 * keys, hardware keys and PageCurlView all turn pages through stepPage. When the activity
 * finishes, the handed-over publication is closed and the handoff is cleared.
 */
package top.almedor.plothaven.feature.reader

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.UUID
import kotlin.math.abs
import unnamed.AnchorType
import unnamed.AnnotationDecorationListener
import unnamed.AnnotationDetail
import unnamed.AnnotationKind
import unnamed.AppGraph
import unnamed.BookAnnotation
import unnamed.BookFormat
import unnamed.BookProfile
import unnamed.BookmarkAction
import unnamed.BookmarkHelper
import unnamed.CommentThreadDialog
import unnamed.CommentsSheet
import unnamed.DecorationTemplates
import unnamed.DiscussionKind
import unnamed.EdgeTapNavigation
import unnamed.EngineColor
import unnamed.EngineTheme
import unnamed.EpubNavigatorBuilder
import unnamed.EpubNavigatorConfig
import unnamed.EpubReaderFragment
import unnamed.EpubReaderPreferences
import unnamed.FontFace
import unnamed.HighlightMark
import unnamed.BookDocument
import unnamed.NavigatorEventListener
import unnamed.NavigatorFragmentFactory
import unnamed.NavigatorInputListener
import unnamed.NoteEditor
import unnamed.PageBitmapSource
import unnamed.PageTurn
import unnamed.PageCurlView
import unnamed.PagedNavigator
import unnamed.PdfEngine
import unnamed.PdfNavigatorBuilder
import unnamed.PdfPageDecoder
import unnamed.PdfReaderFragment
import unnamed.PdfReaderPreferences
import unnamed.ReaderBottomBar
import unnamed.ReaderColors
import unnamed.ReaderFont
import unnamed.ReaderHandoff
import unnamed.Annotation2
import unnamed.ReaderNavigator
import unnamed.ReaderProgress
import unnamed.EbookSettings
import unnamed.ReadingFlow
import unnamed.ReaderSettingsPanel
import unnamed.ReaderSheet
import unnamed.ReaderTheme
import unnamed.ReaderTopActions
import unnamed.ReaderTopBar
import unnamed.ReaderTypography
import unnamed.NavigatorReadingProgression
import unnamed.ReadingSession
import unnamed.ScrollAxis
import unnamed.SearchPanel
import unnamed.SelectionActionCallback
import unnamed.SelectionCommentDialog
import unnamed.SocialDecorationListener
import unnamed.TextAlignment
import unnamed.TocLink
import unnamed.TocPanel
import unnamed.UnderlineMark
import unnamed.chromePalette
import unnamed.decorationTemplate
import unnamed.startReadingSession
import unnamed.conformsTo
import unnamed.count
import unnamed.locate
import unnamed.locatorFor
import unnamed.manifest
import unnamed.markActive
import unnamed.pageCount
import unnamed.remoteId
import unnamed.resume
import unnamed.settingsState

/**
 * Reader screen for EPUB and PDF books. The navigator fragment is hosted inside a [PageCurlView];
 * a Compose layer on top draws the reader chrome, sheets and dialogs.
 */
class EbookReaderActivity : AppCompatActivity() {
    /**
     * Set in onCreate from the fragment tagged "navigator" and null before that. Callers cast it
     * to PagedNavigator, EpubReaderFragment or PdfReaderFragment, and each cast yields null for
     * the other format.
     */
    var readerFragment: ReaderNavigator? = null
    /**
     * Assigned in onCreate only when the handoff is complete. Otherwise the activity finishes
     * without setting it, and reading it would throw UninitializedPropertyAccessException.
     */
    lateinit var bookId: String
    /**
     * Started in onCreate, paused and resumed with the activity, and marked active on every
     * touch-down.
     */
    private var sessionHandle: ReadingSession? = null
    /**
     * Created only for EPUB books whose navigator really is an EpubReaderFragment.
     */
    private var bookmarkHelper: BookmarkHelper? = null
    /**
     * Holds book.remoteId when a cloud account is configured and null otherwise. The comment
     * count, the social marks and the comment dialogs all run only while it is non-null.
     */
    var lastTimestamp: Long? = null
    /**
     * The "cfi" entry of the resume locator's otherLocations, kept only when that locator has no
     * progression.
     */
    var initialCfi: String? = null
    var pageView: PageCurlView? = null

    /** View id of the [PageCurlView], which is also the navigator fragment's container. */
    private val pageViewId = 0x50484E56

    /**
     * False hides the system bars through the collector in onCreate and hides the top and bottom
     * bars in ReaderScreen. PageCurlView reads it and can clear it.
     */
    val controlsVisible = MutableStateFlow(true)
    /**
     * Reading progress as a fraction, computed by the locator collector in onCreate.
     */
    val progress = MutableStateFlow(0f)
    /**
     * Latest locator reported by the navigator. stepPage compares against it to detect a move.
     */
    val currentLocator = MutableStateFlow<Annotation2?>(null)
    /**
     * Key of the open sheet: "toc", "settings", "search", "comments" or "annotation:<id>"; null
     * means no sheet.
     */
    val openSheet = MutableStateFlow<String?>(null)
    /**
     * Pair of locator and quote for the note editor; a non-null value shows the editor and null
     * closes it.
     */
    val pendingNote = MutableStateFlow<Pair<Annotation2?, Any?>?>(null)
    private val navigating = MutableStateFlow(false)
    /**
     * Table of contents as (link, depth) pairs, filled once after the fragment exists.
     */
    private val tocEntries = MutableStateFlow<List<Pair<TocLink, Int>>>(emptyList())
    /**
     * Pair of annotation id and discussion kind for CommentThreadDialog; setting it to null closes
     * the dialog.
     */
    val threadRequest = MutableStateFlow<Pair<Long?, DiscussionKind>?>(null)
    private val commentCount = MutableStateFlow(0)
    /**
     * PDF page whose selection-comment dialog is shown; null hides the dialog.
     */
    val selectionPage = MutableStateFlow<Int?>(null)
    private val cache = LinkedHashMap<Any, Any>()
    /**
     * Attached to the EPUB navigator config as its input listener.
     */
    private val navigatorListener = NavigatorInputListener(this)

    @Volatile
    private var renderGeneration = 1

    /**
     * Maps the app's reader settings to EPUB engine preferences, and is applied both at fragment
     * creation and on every settings emission.
     */
    fun epubPreferences(settings: EbookSettings): EpubReaderPreferences {
        val night = settings.theme == ReaderTheme.NIGHT
        // Goes by ordinal: 0 is LIGHT, 1 is SEPIA and every other value is DARK.
        val theme = when (settings.theme.ordinal) {
            0 -> EngineTheme.LIGHT
            1 -> EngineTheme.SEPIA
            else -> EngineTheme.DARK
        }
        // The first font choice keeps the book's own font.
        val fontFamily = when (settings.font.ordinal) {
            0 -> null
            1 -> FontFace("serif")
            2 -> FontFace("sans-serif")
            3 -> FontFace("AccessibleDfA")
            else -> throw NoWhenBranchMatchedException()
        }
        // fontSize is stored as a percentage, so 120 becomes a scale of 1.2. Publisher styles stay
        // on only for the original font at a line height of exactly 1.5f; any other font or line
        // height turns them off so that these overrides apply. Night mode sets fixed background
        // and text colors, while other themes pass null and keep the engine theme's colors.
        val lineHeight = settings.lineHeight
        return EpubReaderPreferences(
            backgroundColor = if (night) EngineColor(-16052723) else null,
            fontFamily = fontFamily,
            fontSize = settings.fontSize / 100.0,
            lineHeight = lineHeight.toDouble(),
            pageMargins = settings.margins.toDouble(),
            publisherStyles = settings.font == ReaderFont.ORIGINAL && lineHeight == 1.5f,
            scroll = settings.layout == ReadingFlow.SCROLL,
            textAlign = if (settings.justify) TextAlignment.JUSTIFY else TextAlignment.START,
            textColor = if (night) EngineColor(-4671568) else null,
            theme = theme
        )
    }

    /** Flattens the table of contents into (link, depth) pairs, depth-first. */
    fun flattenToc(depth: Int, links: List<TocLink>): ArrayList<Pair<TocLink, Int>> {
        // Each link is emitted before its children, which recurse one level deeper. For example, A
        // with child A1, followed by B, gives (A,0), (A1,1), (B,0).
        val result = ArrayList<Pair<TocLink, Int>>()
        for (link in links) {
            result += listOf(link to depth) + flattenToc(depth + 1, link.children)
        }
        return result
    }

    /**
     * Scroll layout scrolls vertically; any other layout pages horizontally.
     */
    fun pdfPreferences(settings: EbookSettings): PdfReaderPreferences =
        PdfReaderPreferences(
            scrollAxis = if (settings.layout == ReadingFlow.SCROLL) ScrollAxis.VERTICAL else ScrollAxis.HORIZONTAL
        )

    /**
     * Turns one page and returns false if the navigator is not paged or refuses to move. After a
     * move it waits up to 1500 ms for a locator that differs from the one captured before the
     * move, then waits two frames and 40 ms. If the locator never changes, it still returns true
     * once the timeout ends. PageCurlView's move callback and turnPage both use it.
     */
    suspend fun stepPage(forward: Boolean): Boolean {
        val bp = readerFragment as? PagedNavigator ?: return false
        val before = currentLocator.value
        val moved = if (forward) bp.goForward(false) else bp.goBackward(false)
        if (!moved) return false
        // Wait (bounded) for the navigator to report the new position, then let the page draw.
        withTimeoutOrNull(1500L) { bp.currentLocator.first { it != before } }
        repeat(2) { awaitFrame() }
        delay(40L)
        return true
    }

    /**
     * Called by the controlsVisible collector with the opposite of visibility. Hidden bars can be
     * revealed briefly by swiping. The theme is read at call time, so the icon colors follow
     * whatever theme is current when controls are next toggled.
     */
    fun applySystemBars(immersive: Boolean) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (immersive) controller.hide(WindowInsetsCompat.Type.systemBars())
        else controller.show(WindowInsetsCompat.Type.systemBars())
        // Light reader themes get dark bar icons.
        val theme = AppGraph.from(this).settings.current().reader.theme
        val lightBar = theme == ReaderTheme.LIGHT || theme == ReaderTheme.SEPIA
        controller.isAppearanceLightStatusBars = lightBar
        controller.isAppearanceLightNavigationBars = lightBar
    }

    /**
     * Launches and forgets the step; the Boolean result is dropped, and the job is cancelled with
     * the lifecycle.
     */
    fun turnPage(forward: Boolean) {
        lifecycleScope.launch { stepPage(forward) }
    }

    /**
     * Page keys turn pages only on ACTION_DOWN, but their other actions are consumed too, so they
     * never reach the view tree.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // With the volumeKeys setting off, volume keys keep their normal behaviour. With it
            // on, volume-down goes forward and volume-up goes back.
            if (!AppGraph.from(this).settings.current().reader.volumeKeys) return super.dispatchKeyEvent(event)
            // Both phases of the press are consumed so the system volume panel never shows.
            if (event.action == KeyEvent.ACTION_DOWN) turnPage(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            return true
        }
        // Key combinations with a modifier are left to the default handling.
        if (event.isCtrlPressed || event.isAltPressed || event.isMetaPressed)
            return super.dispatchKeyEvent(event)
        val ds = readerFragment as? PagedNavigator
        // With a non-paged navigator this is false, so arrows map left to back and right to
        // forward. In right-to-left books, left moves forward.
        val rtl = ds?.presentation?.value?.readingDirection == NavigatorReadingProgression.RTL
        val forward = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> rtl
            KeyEvent.KEYCODE_DPAD_RIGHT -> !rtl
            KeyEvent.KEYCODE_SPACE -> true
            KeyEvent.KEYCODE_PAGE_UP -> false
            KeyEvent.KEYCODE_PAGE_DOWN -> true
            else -> return super.dispatchKeyEvent(event)
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            turnPage(forward)
            return true
        }
        return true
    }

    /**
     * Only touch-down counts as activity, and the event is still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) sessionHandle?.markActive()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The fragment factory must be installed before super.onCreate, because on recreation the
     * FragmentManager re-instantiates saved fragments during super.onCreate through that factory.
     * An incomplete handoff still calls super.onCreate before finishing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val publication = ReaderHandoff.publication
        val id = ReaderHandoff.bookId
        val book = id?.let { AppGraph.from(this).library.book(it) }
        if (publication == null || id == null || book == null) {
            super.onCreate(savedInstanceState); finish(); return
        }
        bookId = id
        // Snapshot of the reader settings at open time, used for the initial preferences and for
        // the tap navigation flag.
        val rdg = AppGraph.from(this).settings.current().reader
        // A locator handed over by the opener wins; otherwise the one saved with the book.
        // A corrupt saved locator is ignored.
        val resume = ReaderHandoff.locator
            ?: book.savedLocator?.let {
                runCatching { Annotation2.fromJson(JSONObject(it)) }.getOrNull()
            }
        // A locator with only a total progression is resolved against the publication first.
        val resumeNt = if (resume?.locations?.progression == null && resume?.locations?.position == null &&
            resume?.locations?.totalProgression != null
        ) {
            // runBlocking holds the main thread until locate returns.
            runBlocking { publication.locate(resume) }
        } else resume
        // Anything not conforming to the EPUB profile is handled as PDF for the rest of the
        // activity.
        val isEpub = publication.manifest.conformsTo(BookProfile.EPUB)
        sessionHandle =
            startReadingSession(
                AppGraph.from(this).sessionTracker,
                if (isEpub) BookFormat.EPUB else BookFormat.PDF, book.title, book.author, id
            )
        val fragmentClass: Class<out Fragment>
        if (isEpub) {
            val templates = DecorationTemplates(LinkedHashMap()).apply {
                set(UnderlineMark::class, decorationTemplate(true))
                set(HighlightMark::class, decorationTemplate(false))
            }
            val config = EpubNavigatorConfig(
                emptyList(), SelectionActionCallback(), true, templates, false, null, true, true,
                emptyList(), emptyMap()
            )
            config.inputListener = navigatorListener
            val builder = EpubNavigatorBuilder(publication)
            val preferences = epubPreferences(rdg)
            fragmentClass = EpubReaderFragment::class.java
            // The factory lambda runs whenever the FragmentManager creates EpubReaderFragment, on
            // the first add and on restore alike, and it always uses this onCreate's resumeNt and
            // preferences.
            supportFragmentManager.fragmentFactory = NavigatorFragmentFactory(EpubReaderFragment::class.java) {
                builder.createFragment(resumeNt, preferences, config)
            }
        } else {
            val builder = PdfNavigatorBuilder(publication, PdfEngine())
            val preferences = pdfPreferences(rdg)
            fragmentClass = PdfReaderFragment::class.java
            supportFragmentManager.fragmentFactory = NavigatorFragmentFactory(PdfReaderFragment::class.java) {
                builder.createFragment(resumeNt, preferences)
            }
        }
        super.onCreate(savedInstanceState)
        // Edge to edge: the reader draws behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Children added later draw on top, so the Compose chrome covers the page view.
        val root = FrameLayout(this)
        val scope = lifecycleScope
        // Its callbacks read settings and state on each call, so changes to the page-turn style,
        // theme or tap setting apply without rebuilding the view.
        val view = PageCurlView(this, scope).apply {
            this.id = pageViewId
            lifelike = { AppGraph.from(this@EbookReaderActivity).settings.current().reader.pageTurn == PageTurn.LIFELIKE }
            rtl = {
                (readerFragment as? PagedNavigator)?.presentation?.value?.readingDirection == NavigatorReadingProgression.RTL
            }
            paperColor = {
                chromePalette(AppGraph.from(this@EbookReaderActivity).settings.current().reader.theme).paper
            }
            move = { forward -> stepPage(forward) }
            tapTurns = { AppGraph.from(this@EbookReaderActivity).settings.current().reader.tapToTurn }
            controlsShown = { controlsVisible.value }
            clearControls = { controlsVisible.value = false }
            // Clears the navigating flag once the page view has settled.
            settleView = { navigating.value = false }
        }
        pageView = view
        // Two-column mode is checked on each call, so it follows rotation.
        if (isEpub) {
            view.twoColumns = { resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }
        }
        if (!isEpub) {
            // PDF pages are decoded from the book file. EPUB pages come from the live fragment,
            // with resources read through the publication.
            view.pages = PageBitmapSource(view, AppGraph.from(this).library.fileFor(book), PdfPageDecoder())
        }
        if (isEpub) {
            val adapter = PageBitmapSource(view) { readerFragment as? EpubReaderFragment }
            adapter.resourceReader = { href: String -> publication.read(href) }
            view.pages = adapter
        }
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val chrome = ComposeView(this)
        chrome.setContent {
            ReaderScreen(book.title, publication, isEpub)
        }
        root.addView(chrome, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(root)
        // Keep focus out of the view tree so key events reach dispatchKeyEvent.
        (window.decorView as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // Added only on a fresh start, because a recreated activity already has the restored
        // fragment under the same tag. commitNow makes the lookup below find it synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(pageViewId, fragmentClass, Bundle(), "navigator")
                .commitNow()
        }

        // Relies on the add above or on the restored fragment; the non-null assertion throws if
        // neither exists.
        val f = supportFragmentManager.findFragmentByTag("navigator")!! as ReaderNavigator
        readerFragment = f
        if (isEpub) {
            val epub = f as? EpubReaderFragment
            if (epub != null) {
                bookmarkHelper = BookmarkHelper(this, epub, publication, AppGraph.from(this).library.fileFor(book))
            }
        }
        // The remote id is only used while a cloud account is set.
        lastTimestamp = if (AppGraph.from(this).settings.current().cloudAccount != null) book.remoteId else null
        // The saved CFI is only used when the locator has no progression of its own.
        initialCfi = resume?.takeIf { it.locations.progression == null }
            ?.locations?.otherLocations?.get("cfi") as? String
        // Edge taps are wired only for paged navigators. The flag is true unless the page-turn
        // setting is OFF.
        val tapNavigation = (f as? PagedNavigator)?.let {
            EdgeTapNavigation(it, rdg.pageTurn != PageTurn.OFF)
        }
        f.addListener(NavigatorEventListener(this, tapNavigation))
        (f as? EpubReaderFragment)?.addDecorationListener("social", SocialDecorationListener(this))
        (f as? EpubReaderFragment)?.addDecorationListener("annotations", AnnotationDecorationListener(this))
        // Only PDF needs the page count; it is fetched while blocking the main thread.
        val pageCount = if (isEpub) 0 else runBlocking { publication.pageCount() }
        // EPUB uses totalProgression directly. PDF divides the position by the page count, raised
        // to at least 1 so a zero count cannot divide by zero. For example, position 25 of 200
        // pages gives 0.125. A missing value counts as 0.
        lifecycleScope.launch {
            f.currentLocator.collect { locator ->
                currentLocator.value = locator
                progress.value = if (isEpub) (locator.locations.totalProgression ?: 0.0).toFloat()
                else (locator.locations.position ?: 0).toFloat() / pageCount.coerceAtLeast(1)
            }
        }
        lifecycleScope.launch {
            tocEntries.value = flattenToc(0, f.tableOfContents)
        }
        // Separate collector that saves every new locator for this book.
        lifecycleScope.launch {
            f.currentLocator.collect { AppGraph.from(this@EbookReaderActivity).library.saveLocator(bookId, it) }
        }
        lifecycleScope.launch {
            // A StateFlow emits its current value on collection, so the bars are set once at start
            // and again on each toggle.
            controlsVisible.collect { applySystemBars(!it) }
        }
        if (isEpub) {
            // Each settings emission re-applies EPUB preferences to the live fragment.
            lifecycleScope.launch {
                AppGraph.from(this@EbookReaderActivity).settings.settingsState.collect {
                    (readerFragment as? EpubReaderFragment)?.submitPreferences(epubPreferences(it.reader))
                }
            }
        }
        // The count is fetched once at start. The null check inside the coroutine repeats because
        // lastTimestamp is a mutable var.
        if (lastTimestamp != null) {
            lifecycleScope.launch {
                val remoteId = lastTimestamp ?: return@launch
                commentCount.value = AppGraph.from(this@EbookReaderActivity).comments.count(remoteId)
            }
        }
        if (isEpub && lastTimestamp != null) {
            lifecycleScope.launch {
                (f as? EpubReaderFragment)?.let { bookmarkHelper?.showSocialMarks(it) }
            }
        }
        // Launched for both formats; with an EPUB fragment the cast yields null and nothing is
        // submitted.
        lifecycleScope.launch {
            AppGraph.from(this@EbookReaderActivity).settings.settingsState.collect {
                (readerFragment as? PdfReaderFragment)?.submitPreferences(pdfPreferences(it.reader))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration-change destroy keeps the publication, because the recreated activity
        // reads it again from ReaderHandoff in onCreate.
        if (isFinishing) {
            ReaderHandoff.publication?.close()
            ReaderHandoff.publication = null
            ReaderHandoff.locator = null
        }
    }

    override fun onPause() {
        // The session is paused before super.onPause and resumed after super.onResume.
        sessionHandle?.pause(); super.onPause()
    }

    override fun onResume() {
        super.onResume(); sessionHandle?.let { it.resume() }
    }

    @Composable
    fun AnnotationRow(annotation: BookAnnotation, onClick: () -> Unit) {
        // The caption joins the chapter, if any, with the truncated percentage, so chapter "Two"
        // at 0.375 reads "Two · 37%". A blank quote or note is left out, and the quote is cut to
        // three lines with an ellipsis.
        Column(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 12.dp)
        ) {
            Text(
                listOfNotNull(annotation.chapter, "${(annotation.progress * 100f).toInt()}%").joinToString(" \u00b7 "),
                color = ReaderColors.caption,
                style = ReaderTypography.caption
            )
            annotation.quote?.takeIf { it.isNotBlank() }?.let { quote ->
                Text(
                    "\u201c$quote\u201d",
                    color = ReaderColors.quote,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = ReaderTypography.body
                )
            }
            annotation.note?.takeIf { it.isNotBlank() }?.let { note ->
                Text(note, color = ReaderColors.note, style = ReaderTypography.body)
            }
        }
    }

    @Composable
    fun AnnotationSheet(annotation: BookAnnotation, onDismiss: () -> Unit) {
        // The editable note starts from the annotation's saved note, or empty, and lives while the
        // sheet stays in composition.
        val note = remember { mutableStateOf(annotation.note ?: "") }
        ReaderSheet(onDismiss) {
            AnnotationDetail(annotation, note, this@EbookReaderActivity, onDismiss)
        }
    }

    @Composable
    fun ReaderScreen(title: String, publication: BookDocument, isEpub: Boolean) {
        // Every flow is read through collectAsState, so any change recomposes the chrome, sheets
        // and dialogs.
        val appSettings = AppGraph.from(this).settings.settingsState.collectAsState()
        val library = AppGraph.from(this).library.annotationState.collectAsState().value
        val controls = controlsVisible.collectAsState()
        val progressState = progress.collectAsState()
        val locatorState = currentLocator.collectAsState()
        val sheet = openSheet.collectAsState().value
        val note = pendingNote.collectAsState().value
        val palette = chromePalette(appSettings.value.reader.theme)
        // A bookmark matches the current position by href and by position or progression.
        val bookmark = library.annotations.firstOrNull { annotation ->
            if (annotation.bookId != bookId || annotation.kind != AnnotationKind.BOOKMARK) return@firstOrNull false
            // Without a current locator, or with an unparseable saved locator, nothing matches.
            // Null progressions become -1 and -2, which never fall within 0.01 of each other, so
            // the match then rests on position equality; two null positions count as equal, so the
            // href alone decides. For example, 0.503 against 0.51 differs by 0.007 and matches.
            val current = locatorState.value ?: return@firstOrNull false
            val saved = runCatching { Annotation2.fromJson(JSONObject(annotation.locator)) }.getOrNull()
                ?: return@firstOrNull false
            saved.href == current.href && (saved.locations.position == current.locations.position ||
                    abs((saved.locations.progression ?: -1.0) - (current.locations.progression ?: -2.0)) < 0.01)
        }
        // Both bars overlay the page and show or hide according to controls.value.
        Box(Modifier.fillMaxSize()) {
            ReaderTopBar(
                controls.value, palette, title, locatorState.value?.title,
                { ReaderTopActions(this@EbookReaderActivity, palette, isEpub) },
                { BookmarkAction(palette, this@EbookReaderActivity, bookmark, locatorState) }
            )
            ReaderBottomBar(controls.value, palette) {
                ReaderProgress(progressState, palette, this@EbookReaderActivity, publication)
            }
        }
        val dismiss = { openSheet.value = null }
        when {
            sheet == "toc" -> TocSheet(title, publication, locatorState.value, dismiss)
            sheet == "settings" -> ReaderSheet(dismiss) {
                ReaderSettingsPanel(isEpub, this@EbookReaderActivity, appSettings)
            }
            sheet == "search" -> SearchSheet(publication, dismiss)
            // Only PDF passes the current page. lastTimestamp must be non-null here, or the
            // non-null assertion throws. Choosing a comment closes the sheet and navigates to its
            // locator. On PDF, an extra action closes the sheet and opens the selection dialog for
            // the current page.
            sheet == "comments" -> {
                val page = if (!isEpub) locatorState.value?.locations?.position else null
                val count = commentCount.collectAsState()
                val remoteId = lastTimestamp!!
                CommentsSheet(
                    remoteId,
                    if (isEpub) AnchorType.EPUB_CFI else AnchorType.PDF_SELECTION,
                    { target: Annotation2 -> dismiss(); readerFragment?.go(target) },
                    dismiss,
                    page,
                    if (isEpub) null else { { dismiss(); selectionPage.value = page } },
                    count.value
                )
            }
            // If no annotation has the id after the prefix, the sheet key is cleared.
            sheet != null && sheet.startsWith("annotation:") -> {
                val annotation = library.annotations.firstOrNull { it.id == sheet.removePrefix("annotation:") }
                if (annotation != null) AnnotationSheet(annotation, dismiss) else dismiss()
            }
        }
        val page = selectionPage.collectAsState().value
        if (page != null) {
            val count = commentCount.collectAsState()
            // The render width is the screen width clamped to 800–1600 px: 1080 stays 1080, 720
            // becomes 800 and 2400 becomes 1600.
            val width = resources.displayMetrics.widthPixels.coerceIn(800, 1600)
            val remoteId = lastTimestamp
            if (remoteId != null) {
                // The offset callback moves the dialog by pages, the post callback stores the new
                // count, and the last callback closes the dialog.
                SelectionCommentDialog(
                    remoteId,
                    AnchorType.PDF_SELECTION,
                    page,
                    { (readerFragment as? PdfReaderFragment)?.renderPage(page, width) },
                    count.value,
                    { posted: Int -> commentCount.value = posted },
                    { offset: Int -> selectionPage.value = page + offset },
                    { selectionPage.value = null }
                )
            }
        }
        val thread = threadRequest.collectAsState().value
        if (thread != null) {
            val (annotationId, kind) = thread
            val remoteId = lastTimestamp
            if (remoteId != null) {
                // Closing clears the request. The second callback closes the dialog and opens the
                // comments sheet. A link href is ignored when locatorFor finds no locator.
                CommentThreadDialog(
                    remoteId,
                    annotationId,
                    kind,
                    { threadRequest.value = null },
                    { threadRequest.value = null; openSheet.value = "comments" },
                    { href: String -> publication.locatorFor(href)?.let { readerFragment?.go(it) } }
                )
            }
        }
        if (note != null) {
            val (locator, quote) = note
            // Note text starts empty each time the editor enters composition.
            val noteText = remember { mutableStateOf("") }
            ReaderSheet({ pendingNote.value = null }) {
                NoteEditor(quote, this@EbookReaderActivity, locator, noteText)
            }
        }
    }

    @Composable
    fun TocSheet(title: String, publication: BookDocument, locator: Annotation2?, onDismiss: () -> Unit) {
        val annotations = AppGraph.from(this).library.annotationState.collectAsState()
        // The panel opens on the "Contents" tab.
        val tab = remember { mutableStateOf("Contents") }
        ReaderSheet(onDismiss) {
            TocPanel(title, this@EbookReaderActivity, publication, locator, onDismiss, tab, annotations)
        }
    }

    @Composable
    fun SearchSheet(publication: BookDocument, onDismiss: () -> Unit) {
        // Query, results and the searching flag are remembered only while the sheet is shown, so
        // reopening search starts empty.
        val query = remember { mutableStateOf("") }
        val results = remember { mutableStateOf<List<Annotation2>?>(null) }
        val searching = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        ReaderSheet(onDismiss) {
            SearchPanel(scope, publication, query, searching, results, onDismiss, this@EbookReaderActivity)
        }
    }

    /**
     * Each call appends a new annotation with a random UUID; nothing checks for duplicates. The
     * position is the locator's totalProgression, or the current progress when that is absent, as
     * with a PDF locator. The timestamp is the wall-clock time at creation.
     */
    fun addAnnotation(kind: AnnotationKind, locator: Annotation2, quote: String?, note: String?) {
        val library = AppGraph.from(this).library
        val id = UUID.randomUUID().toString()
        val locatorJson = locator.toJson().toString()
        val position = locator.locations.totalProgression?.toFloat() ?: progress.value
        val annotation = BookAnnotation(
            id, bookId, kind, locatorJson, quote, note, locator.title, position, System.currentTimeMillis(), null
        )
        library.annotationStore.update { state -> state.copy(annotations = state.annotations + annotation) }
    }
}

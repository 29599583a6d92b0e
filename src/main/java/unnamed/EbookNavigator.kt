/*
 * Shows an ebook publication to the reader. Extension functions on BookDocument find the
 * publication's kind, map hrefs and total progressions to locators, and count pages.
 * EpubReaderFragment loads one reading-order resource at a time in a WebView and answers requests
 * under BASE with the publication's bytes. After each page load, onPageLoaded injects reader CSS
 * by script, reads back the column count and the page a fragment sits on, then updates
 * currentLocator. Page turns move between columns or load the neighbouring resource with a pending
 * progression. Taps reach NavigatorEvents listeners through a GestureDetector, and selections and
 * decoration clicks travel between Kotlin and the page through scripts and a JavaScript bridge.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.ActionMode
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import java.io.ByteArrayInputStream
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.apache.pdfbox.Loader
import org.json.JSONArray
import org.json.JSONObject
import org.readium.r2.navigator.R2BasicWebView

// The reader's navigators: the EPUB toolkit's navigator fragments are not served, so these show the
// publication's own resources in a WebView (EPUB) and PDFBox-rendered pages (PDF).

/** What kind of publication a [BookDocument] holds. */
enum class BookProfile { EPUB, PDF }

/** The publication's manifest, under the reader's name. */
val BookDocument.manifest: BookDocument get() = this

/**
 * Collects the media types of the manifest and the reading order. PDF asks for any PDF type and
 * EPUB for any XHTML or HTML type, so a publication holding both kinds matches both profiles.
 */
fun BookDocument.conformsTo(profile: BookProfile): Boolean {
    val types = (metadata.manifest + linearItems).mapNotNull { it.mediaType }
    return when (profile) {
        BookProfile.PDF -> types.any { it.matches(MediaType2.PDF) }
        BookProfile.EPUB -> types.any { it.matches(MediaType2.XHTML) || it.matches(MediaType2.HTML) }
    }
}

/** The title of the first table-of-contents entry pointing into the resource at path. */
fun BookDocument.titleOf(path: String): String? {
    // Searches depth first: an entry matches when its href without the fragment equals path, and
    // its children are searched before its next sibling. The first match in document order wins.
    fun find(links: List<TocLink>): String? = links.firstNotNullOfOrNull { link ->
        link.title.takeIf { link.href.toString().substringBefore('#') == path } ?: find(link.children)
    }
    return find(metadata.toc)
}

/** A locator at the start of the reading-order resource href (a fragment is kept), or null. */
fun BookDocument.locatorFor(href: String): Annotation2? {
    // Only the part before '#' is matched against the reading order, so 'ch2.xhtml#sec' finds
    // ch2.xhtml and keeps 'sec' as the fragment.
    val path = href.substringBefore('#')
    val index = linearItems.indexOfFirst { it.href.toString() == path }
    if (index < 0) return null
    val chapter = linearItems[index]
    val fragment = href.substringAfter('#', "")
    // Position is the 1-based index and total progression is index over size, with progression
    // starting at 0. For the third of four resources this gives position 3 and total 0.5.
    return Annotation2(
        chapter.href, chapter.mediaType ?: MediaType2.XHTML, titleOf(path),
        PageDescriptor(listOfNotNull(fragment.ifEmpty { null }), 0.0, index + 1, index.toDouble() / linearItems.size),
    )
}

/** Resolves a locator holding only a total progression to its resource and progression in it. */
suspend fun BookDocument.locate(locator: Annotation2?): Annotation2? {
    // A null locator, or one without a total progression, is returned unchanged.
    val total = locator?.locations?.totalProgression ?: return locator
    if (linearItems.isEmpty()) return locator
    // Example: total 0.6 over 5 resources scales to 3.0, which gives index 3 at progression 0.0.
    // Total 1.0 scales to 5.0, is capped at index 4, and gives progression 1.0.
    val scaled = total.coerceIn(0.0, 1.0) * linearItems.size
    val index = scaled.toInt().coerceAtMost(linearItems.size - 1)
    val base = locatorFor(linearItems[index].href.toString()) ?: return locator
    return base.copy(locations = base.locations.copy(progression = scaled - index, totalProgression = total))
}

/** The number of pages of a PDF publication; for other publications, of reading-order resources. */
suspend fun BookDocument.pageCount(): Int {
    // With no PDF in the reading order, the count is the size of the reading order. A PDF whose
    // bytes cannot be read counts as 0 pages.
    val pdf = linearItems.firstOrNull { it.mediaType?.matches(MediaType2.PDF) == true } ?: return linearItems.size
    val bytes = read(pdf.href.toString()) ?: return 0
    // PDFBox parses the whole file, and use closes the document once the pages are counted.
    return Loader.loadPDF(bytes).use { it.numberOfPages }
}

/** Taps and selections a navigator reports to its host. */
interface NavigatorEvents {
    /** A tap at (x, y) in the navigator's view of the given width; true when it was handled. */
    fun onTap(x: Float, y: Float, width: Int): Boolean = false

    /** A text selection action (one of [SelectionActionCallback]'s item ids) on the selected text. */
    fun onSelectionAction(action: Int, locator: Annotation2, text: String) {}

    /** Whether the selection menu offers a comment on the passage (the book is the account's). */
    val commentsOnPassages: Boolean get() = false
}

/** Taps on a decoration of one group. */
fun interface DecorationEvents {
    /**
     * Returns true when the tap was handled. The fragment asks a group's listeners in order and
     * stops at the first true.
     */
    fun onDecorationActivated(decoration: NavDecoration, group: String): Boolean
}

class NavigatorPresentation(val readingDirection: NavigatorReadingProgression)

interface ReaderNavigator {
    val currentLocator: StateFlow<Annotation2>

    val tableOfContents: List<TocLink>

    fun go(locator: Annotation2, animated: Boolean = false): Boolean

    fun addListener(listener: NavigatorEvents)

    suspend fun evaluateJavascript(script: String): String? = null

    fun onPageLoaded() {}

    /** A contents entry's place, found in the book the reader was handed. */
    fun goToChapter(link: ChapterRef): Boolean =
        ReaderHandoff.publication?.locatorFor(link.href.toString())?.let { go(it) } ?: false

    fun goToAnnotation(locator: Annotation2): Boolean = go(locator)
}

interface PagedNavigator : ReaderNavigator {
    val presentation: StateFlow<NavigatorPresentation?>

    fun goForward(animated: Boolean = false): Boolean

    fun goBackward(animated: Boolean = false): Boolean
}

/** Page turns by taps on the outer fifths of the page, mirrored for right-to-left books. */
class EdgeTapNavigation(val navigator: PagedNavigator, val enabled: Boolean) : NavigatorEvents {
    override fun onTap(x: Float, y: Float, width: Int): Boolean {
        // A disabled navigator, or a view not yet measured (width 0), leaves the tap unhandled so
        // the host can treat it as an ordinary tap.
        if (!enabled || width <= 0) return false
        val rtl = navigator.presentation.value?.readingDirection == NavigatorReadingProgression.RTL
        // With width 1000 the edges are x < 200 and x > 800, and taps between them return false.
        // In right-to-left books the left edge turns forward.
        val edge = width / 5f
        return when {
            x < edge -> if (rtl) navigator.goForward() else navigator.goBackward()
            x > width - edge -> if (rtl) navigator.goBackward() else navigator.goForward()
            else -> false
        }
    }
}

/** Decoration styles: a tinted background or a tinted underline. */
open class DecorationMark(val tint: Int)

/**
 * The default tint has alpha 0x66, so the background stays translucent over the text.
 */
class HighlightMark(tint: Int = 0x66FFD54F) : DecorationMark(tint)

/**
 * toInt keeps the ARGB bits, since this literal is too large for an Int and is typed as a Long.
 */
class UnderlineMark(tint: Int = 0xFF1E88E5.toInt()) : DecorationMark(tint)

/** The CSS a decoration of some style is drawn with, given its tint. */
class DecorationTemplate(val underline: Boolean) {
    fun css(tint: Int): String {
        // Alpha becomes a 0 to 1 fraction for CSS, so 0x66FFD54F turns into rgba(255,213,79,0.4).
        val rgba = "rgba(${Color.red(tint)},${Color.green(tint)},${Color.blue(tint)},${Color.alpha(tint) / 255f})"
        return if (underline) "text-decoration:underline;text-decoration-color:$rgba;text-decoration-thickness:2px"
        else "background-color:$rgba"
    }
}

fun decorationTemplate(underline: Boolean): DecorationTemplate = DecorationTemplate(underline)

/**
 * Templates are keyed by exact class. drawDecorations looks one up by the style's runtime class,
 * so a subclass with no entry of its own gets no template and is not drawn.
 */
class DecorationTemplates(val templates: LinkedHashMap<KClass<*>, DecorationTemplate>) {
    operator fun set(style: KClass<*>, template: DecorationTemplate) {
        templates[style] = template
    }

    operator fun get(style: KClass<*>): DecorationTemplate? = templates[style]
}

/** A decoration on the text a locator points at. */
class NavDecoration(val id: String, val locator: Annotation2, val style: DecorationMark, val extras: Map<String, Any?> = emptyMap())

/** The text selection menu of the EPUB navigator: highlight, note and, where its host takes comments, comment. */
class SelectionActionCallback : ActionMode.Callback {
    /**
     * Set by EpubReaderFragment's init. Until it is set, item clicks return false and the comment
     * item is not offered.
     */
    var navigator: EpubReaderFragment? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.add(Menu.NONE, HIGHLIGHT, 0, "Highlight")
        menu.add(Menu.NONE, NOTE, 1, "Note")
        // The comment item appears only when the config's input listener opts in through
        // commentsOnPassages.
        if (navigator?.config?.inputListener?.commentsOnPassages == true) menu.add(Menu.NONE, COMMENT, 2, "Comment")
        return true
    }

    /**
     * Returning false tells the platform the menu was not changed.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val navigator = navigator ?: return false
        // The fragment reads the selected text by script and reports it later, after the mode has
        // already finished here.
        navigator.selectionAction(item.itemId)
        mode.finish()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {}

    companion object {
        /**
         * These ids serve both as menu item ids and as the action codes that onSelectionAction
         * receives.
         */
        const val HIGHLIGHT = 1
        const val NOTE = 2
        const val COMMENT = 3
    }
}

class EpubNavigatorConfig(
    val servedAssets: List<String>,
    val selectionActionModeCallback: SelectionActionCallback?,
    val shouldApplyInsetsPadding: Boolean,
    val decorationTemplates: DecorationTemplates,
    val disableSelection: Boolean,
    val defaultFontFamily: String?,
    val fontSizeFromSettings: Boolean,
    val hyphens: Boolean,
    val fontFamilies: List<String>,
    val javascriptInterfaces: Map<String, Any>,
) {
    /**
     * Assigned after construction. Tap handling and the selection menu both read it, so while it
     * is null, taps go only to added listeners and no comment item shows.
     */
    var inputListener: NavigatorEvents? = null
}

/** Builds the navigator fragment the factory was made for, and any other fragment as usual. */
class NavigatorFragmentFactory(val fragmentClass: Class<out Fragment>, val create: () -> Fragment) : FragmentFactory() {
    /**
     * Matching is on the fully qualified class name, so the create lambda also builds the fragment
     * when the platform recreates it by name.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == fragmentClass.name) create() else super.instantiate(classLoader, className)
}

class EpubNavigatorBuilder(val publication: BookDocument) {
    fun createFragment(initialLocator: Annotation2?, preferences: EpubReaderPreferences, config: EpubNavigatorConfig): Fragment =
        EpubReaderFragment(publication, initialLocator, preferences, config)
}

/**
 * The EPUB navigator: one reading-order resource at a time in a WebView, served from the
 * publication, laid out in viewport-wide CSS columns (one column a page) unless scrolled.
 */
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
class EpubReaderFragment(
    val publication: BookDocument,
    initialLocator: Annotation2?,
    preferences: EpubReaderPreferences,
    val config: EpubNavigatorConfig,
) : Fragment(), PagedNavigator {
    private val chapters = publication.linearItems
    /**
     * Index into chapters of the resource shown or being loaded. load sets it before the page has
     * finished.
     */
    private var chapterIndex = 0
    private var page = 0
    /**
     * page is 0-based within the resource's columns. pages stays at least 1, so page over pages
     * never divides by zero.
     */
    private var pages = 1
    /**
     * Where to land once the next layout runs. onPageLoaded consumes and clears both fields, and a
     * found fragment takes precedence over progression.
     */
    private var pendingProgression: Double? = null
    private var pendingFragment: String? = null
    private var webView: WebView? = null
    private val listeners = ArrayList<NavigatorEvents>()
    private val decorationListeners = LinkedHashMap<String, MutableList<DecorationEvents>>()
    /**
     * The last list given for each group, kept so every group can be redrawn after each resource
     * load.
     */
    private val decorations = LinkedHashMap<String, List<NavDecoration>>()

    var preferences: EpubReaderPreferences = preferences
        private set

    /**
     * Starts at the given locator, otherwise at the start of the first resource, otherwise at an
     * empty href when the reading order is empty.
     */
    private val locator = MutableStateFlow(
        initialLocator ?: chapters.firstOrNull()?.let { publication.locatorFor(it.href.toString()) }
            ?: Annotation2("".resourceUri(), MediaType2.XHTML)
    )
    override val currentLocator: StateFlow<Annotation2> get() = locator

    override val presentation: StateFlow<NavigatorPresentation?> = MutableStateFlow(
        NavigatorPresentation(
            if (publication.metadata.spine.direction == PageDirection.RTL) NavigatorReadingProgression.RTL
            else NavigatorReadingProgression.LTR
        )
    )

    override val tableOfContents: List<TocLink> get() = publication.metadata.toc

    init {
        if (initialLocator != null) {
            // An href not in the reading order falls back to the first resource.
            chapterIndex = indexOf(initialLocator.href).coerceAtLeast(0)
            pendingProgression = initialLocator.locations.progression
            pendingFragment = initialLocator.locations.fragments.firstOrNull()
        }
        // Links the selection menu back to this fragment. A callback shared by two fragments
        // points at the one built last.
        config.selectionActionModeCallback?.navigator = this
    }

    /**
     * Only the argument's fragment is stripped before comparing with the reading-order hrefs.
     */
    private fun indexOf(href: Entry2): Int = chapters.indexOfFirst { it.href.toString() == href.toString().substringBefore('#') }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = R2BasicWebView(requireContext())
        view.selectionActionModeCallback = config.selectionActionModeCallback
        view.settings.javaScriptEnabled = true
        view.isVerticalScrollBarEnabled = false
        view.isHorizontalScrollBarEnabled = false
        // The bridge name must match the one the decoration script calls on a click.
        view.addJavascriptInterface(Bridge(), "plothaven")
        config.javascriptInterfaces.forEach { (name, target) -> view.addJavascriptInterface(target, name) }
        view.webViewClient = object : WebViewClient() {
            // Every URL under BASE is answered from the publication's bytes, and all other URLs
            // load as usual. The WebView calls this off the main thread, so blocking on read does
            // not stall the UI.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                val url = request.url.toString()
                if (!url.startsWith(BASE)) return null
                // Fragment and query are dropped, so 'ch1.xhtml#p3' and 'ch1.xhtml?x' both read
                // ch1.xhtml.
                val path = url.removePrefix(BASE).substringBefore('#').substringBefore('?')
                val bytes = runBlocking { publication.read(path) } ?: return null
                val type = publication.metadata.manifest.firstOrNull { it.href.toString() == path }?.mediaType
                // The manifest's media type gives the MIME type. A resource with no known type is
                // sent as application/octet-stream, always labelled utf-8.
                return WebResourceResponse(type?.let { "${it.type}/${it.subtype}" } ?: "application/octet-stream", "utf-8", ByteArrayInputStream(bytes))
            }

            // Links into the reading order become go calls so the navigator's state follows them.
            // Returning false lets the WebView load any other link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (!url.startsWith(BASE)) return false
                val target = publication.locatorFor(url.removePrefix(BASE)) ?: return false
                return go(target)
            }

            // Every finished load, including the one started by go for another resource, triggers
            // layout and positioning.
            override fun onPageFinished(view: WebView, url: String?) = onPageLoaded()
        }
        val taps = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val width = view.width
                // The fragment's own listeners get the tap first, and the config listener is asked
                // only when none of them handled it.
                return listeners.any { it.onTap(e.x, e.y, width) } || config.inputListener?.onTap(e.x, e.y, width) == true
            }
        })
        // Returning false lets the WebView still receive the touch for scrolling and selection.
        view.setOnTouchListener { _, event -> taps.onTouchEvent(event); false }
        webView = view
        // The first load happens here, so the resource shown first is the chapterIndex chosen in
        // init.
        load(chapterIndex)
        return view
    }

    override fun onDestroyView() {
        // With the reference gone, any later call that needs the view returns early.
        webView = null
        super.onDestroyView()
    }

    private fun load(index: Int) {
        // An out-of-range index is ignored and the current resource stays.
        val chapter = chapters.getOrNull(index) ?: return
        chapterIndex = index
        // The href is appended to BASE so that shouldInterceptRequest serves it.
        webView?.loadUrl(BASE + chapter.href)
    }

    /** The reader CSS for the current preferences; paginated unless scroll is set. */
    private fun css(): String {
        val p = preferences
        val (fg, bg) = when (p.theme) {
            ThemeSetting.DARK -> "#FEFEFE" to "#000000"
            ThemeSetting.SEPIA -> "#121212" to "#FAF4E8"
            else -> "#121212" to "#FFFFFF"
        }
        // Explicit text and background colours override the theme's pair.
        val text = p.textColor?.let { cssColor(it) } ?: fg
        val background = p.backgroundColor?.let { cssColor(it) } ?: bg
        // Margin is the factor times 16 px on each side: 1.5 gives 24px, and an unset value gives
        // 16px.
        val margin = ((p.pageMargins ?: 1.0) * 16).toInt()
        return buildString {
            append("html{background:$background !important;")
            // In paginated mode the html element is one viewport high, with viewport-wide columns
            // and no gap. Each column is then one page, and scrollWidth over width counts the
            // pages.
            if (p.scroll != true) append("height:100vh;column-width:100vw;column-gap:0;column-fill:auto;overflow:hidden;")
            append("}body{color:$text !important;background:transparent !important;margin:0;padding:0 ${margin}px;")
            // fontSize is a factor, so 1.25 becomes 125%.
            p.fontSize?.let { append("font-size:${(it * 100).toInt()}% !important;") }
            p.lineHeight?.let { append("line-height:$it !important;") }
            p.fontFamily?.let { append("font-family:$it !important;") }
            p.textAlign?.let { append("text-align:${it.name.lowercase()} !important;") }
            append("}img{max-width:100%;max-height:95vh}")
        }
    }

    /**
     * Keeps the low 24 bits of the packed value as six hex digits, without alpha.
     */
    private fun cssColor(color: ColorValue): String = "#%06X".format(color.packedValue.toInt() and 0xFFFFFF)

    /** Applies the CSS, counts the pages and moves to the pending position and decorations. */
    override fun onPageLoaded() {
        val view = webView ?: return
        // The fragment id is JSON-quoted into the script. Without one, the script gets null and
        // reports -1.
        val fragment = pendingFragment?.let(JSONObject::quote) ?: "null"
        // The style element with id ph-css is reused, so reapplying preferences replaces the CSS
        // rather than stacking it. The script returns 'pages,fragmentPage'. The page count rounds
        // scrollWidth over the viewport width. The fragment's page is its left edge plus the
        // scroll offset, divided by that width.
        val script = "(function(){var s=document.getElementById('ph-css');if(!s){s=document.createElement('style');s.id='ph-css';" +
            "(document.head||document.documentElement).appendChild(s);}s.textContent=${JSONObject.quote(css())};" +
            "var w=window.innerWidth||1;var n=Math.max(1,Math.round(document.documentElement.scrollWidth/w));" +
            "var f=$fragment;var e=f&&document.getElementById(f);return n+','+(e?Math.floor(e.getBoundingClientRect().left/w+window.scrollX/w):-1);})()"
        // evaluateJavascript hands back a JSON-encoded value, so the quotes are trimmed before the
        // split.
        view.evaluateJavascript(script) { result ->
            val parts = result?.trim('"')?.split(',')
            // A missing or unparsable count falls back to one page.
            pages = parts?.getOrNull(0)?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val fragmentPage = parts?.getOrNull(1)?.toIntOrNull() ?: -1
            val progression = pendingProgression
            // A found fragment wins over progression. Progression 0.5 over 6 pages gives page 3,
            // while goBackward's 1.0 gives 6, which is clamped to the last page, 5.
            page = when {
                fragmentPage >= 0 -> fragmentPage
                progression != null -> (progression * pages).toInt()
                else -> 0
            }.coerceIn(0, pages - 1)
            // After clearing, any later reload of the same resource starts from page 0 unless a
            // new target is set.
            pendingProgression = null
            pendingFragment = null
            showPage()
            // A freshly loaded document has none of the previous spans, so every group is drawn
            // again.
            decorations.forEach { (group, list) -> drawDecorations(group, list) }
        }
    }

    private fun showPage() {
        val view = webView
        // Scrolled mode leaves the scroll position to the user, while paginated mode jumps by
        // whole view widths.
        if (view != null && preferences.scroll != true) view.scrollTo(page * view.width, 0)
        val chapter = chapters.getOrNull(chapterIndex) ?: return
        // Progression is measured from the page's start: page 2 of 4 gives 0.5. Total progression
        // adds chapterIndex, so resource 1 of 3 at 0.5 gives 0.5.
        val progression = page.toDouble() / pages
        locator.value = Annotation2(
            chapter.href, chapter.mediaType ?: MediaType2.XHTML, publication.titleOf(chapter.href.toString()),
            PageDescriptor(emptyList(), progression, chapterIndex + 1, (chapterIndex + progression) / chapters.size),
        )
    }

    /**
     * Within a resource the page moves at once. Past the last page, the next resource loads at its
     * start. False comes only on the book's last page.
     */
    override fun goForward(animated: Boolean): Boolean {
        if (page < pages - 1) {
            page++; showPage(); return true
        }
        if (chapterIndex >= chapters.size - 1) return false
        pendingProgression = 0.0
        load(chapterIndex + 1)
        return true
    }

    override fun goBackward(animated: Boolean): Boolean {
        if (page > 0) {
            page--; showPage(); return true
        }
        if (chapterIndex <= 0) return false
        // The previous resource opens on its last page.
        pendingProgression = 1.0
        load(chapterIndex - 1)
        return true
    }

    /**
     * A locator without a progression lands at 0. For the shown resource the layout step is rerun
     * directly, since no page load will follow. Any other resource is loaded, and onPageFinished
     * positions it.
     */
    override fun go(locator: Annotation2, animated: Boolean): Boolean {
        val index = indexOf(locator.href)
        if (index < 0) return false
        pendingProgression = locator.locations.progression ?: 0.0
        pendingFragment = locator.locations.fragments.firstOrNull()
        if (index == chapterIndex && webView != null) onPageLoaded() else load(index)
        return true
    }

    override fun addListener(listener: NavigatorEvents) {
        listeners += listener
    }

    fun addDecorationListener(group: String, listener: DecorationEvents) {
        // Each group keeps its listeners in the order added, and they are asked in turn until one
        // handles the tap.
        decorationListeners.getOrPut(group) { ArrayList() } += listener
    }

    /**
     * Keeps the reading spot: the current page fraction becomes the pending progression, then the
     * CSS is reapplied and the pages recounted. For example, page 3 of 10 lands about 30% in after
     * a font change.
     */
    fun submitPreferences(preferences: EpubReaderPreferences) {
        this.preferences = preferences
        pendingProgression = page.toDouble() / pages
        onPageLoaded()
    }

    /** Replaces the decorations of a group; those on the shown resource are drawn at once. */
    fun applyDecorations(list: List<NavDecoration>, group: String) {
        // The list is stored first, so the group is redrawn after later loads even when no view
        // exists yet.
        decorations[group] = list
        drawDecorations(group, list)
    }

    private fun drawDecorations(group: String, list: List<NavDecoration>) {
        val view = webView ?: return
        val href = chapters.getOrNull(chapterIndex)?.href?.toString() ?: return
        val marks = JSONArray()
        for (d in list) {
            // Only decorations on the shown resource are drawn. The others wait for their own
            // resource's load.
            if (d.locator.href.toString().substringBefore('#') != href) continue
            // The highlight text is the only anchor, so a blank or missing text, or a style
            // without a template, skips the decoration.
            val text = d.locator.text.highlight?.takeIf { it.isNotBlank() } ?: continue
            val css = config.decorationTemplates[d.style::class]?.css(d.style.tint) ?: continue
            marks.put(JSONObject().put("id", d.id).put("text", text).put("css", css))
        }
        // The script first unwraps every span of this group, so a redraw replaces the marks
        // instead of duplicating them. Each mark then wraps its first occurrence that lies inside
        // a single text node, in document order, and a click on it calls the bridge with the group
        // and id.
        val script = "(function(g,m){document.querySelectorAll('span[data-ph-group=\"'+g+'\"]').forEach(function(s){s.replaceWith(document.createTextNode(s.textContent));});" +
            "m.forEach(function(d){var w=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT);var n;while(n=w.nextNode()){var i=n.data.indexOf(d.text);" +
            "if(i<0)continue;var r=document.createRange();r.setStart(n,i);r.setEnd(n,i+d.text.length);var s=document.createElement('span');" +
            "s.setAttribute('data-ph-group',g);s.setAttribute('style',d.css);s.onclick=function(){plothaven.decoration(g,d.id)};r.surroundContents(s);break;}});})" +
            "(${JSONObject.quote(group)},$marks)"
        view.evaluateJavascript(script, null)
    }

    /** Reports a selection menu action with the selected text to the host. */
    fun selectionAction(action: Int) {
        val view = webView ?: return
        // The selection comes back JSON-encoded, and wrapping it in brackets lets JSONArray decode
        // the escapes. A blank selection reports nothing.
        view.evaluateJavascript("window.getSelection().toString()") { result ->
            val text = runCatching { JSONArray("[$result]").getString(0) }.getOrNull()?.takeIf { it.isNotBlank() } ?: return@evaluateJavascript
            // The locator is the current page's locator with the selected text set as its
            // highlight.
            val at = locator.value.copy(text = Metadata(highlight = text))
            // The config listener hears the action first, then each added listener.
            config.inputListener?.onSelectionAction(action, at, text)
            listeners.forEach { it.onSelectionAction(action, at, text) }
        }
    }

    override suspend fun evaluateJavascript(script: String): String? {
        val view = webView ?: return null
        // Suspends until the WebView's callback fires. With no view the result is null at once.
        return suspendCancellableCoroutine { cont -> view.evaluateJavascript(script) { cont.resume(it) } }
    }

    /**
     * The page calls these methods off the main thread, so listeners are posted to the view's
     * thread before they run.
     */
    private inner class Bridge {
        @JavascriptInterface
        fun decoration(group: String, id: String) {
            // An unknown group or id, such as a span left from an older list, is ignored.
            val decoration = decorations[group]?.firstOrNull { it.id == id } ?: return
            webView?.post { decorationListeners[group]?.any { it.onDecorationActivated(decoration, group) } }
        }
    }

    companion object {
        /**
         * The origin under which the WebView sees the book. shouldInterceptRequest answers
         * requests under it from the publication's bytes.
         */
        const val BASE = "https://publication.plothaven.local/"
    }
}

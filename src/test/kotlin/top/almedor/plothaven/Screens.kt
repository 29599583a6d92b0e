package top.almedor.plothaven

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.toSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper for a while, so that compositions, effects and posted work settle: [times] steps of 100 ms
 * of its clock. A single step is a wait loop's: it also gives work on other threads (loading, the stand-in servers)
 * a moment of real time, so that on a busy machine a wait of so many steps still lasts long enough.
 */
fun settle(times: Int = 20) = repeat(times) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    if (times == 1) Thread.sleep(10)
}

/**
 * Compose's AndroidUiDispatcher.Main outlives a test, while Robolectric clears the main looper between tests
 * (robolectric#9043): a dispatch it had posted is dropped and its flags keep it from posting again, so effects
 * (LaunchedEffect) of a later test never run. Called before each test, this lets it post its queue again.
 *
 * It also stops Compose's infinite operations, as Compose's own test rule does: Robolectric's choreographer runs
 * an asked-for frame at once and moves the clock on, so work that asks for a frame every frame (a popup, such as
 * a dropdown menu, polls its place on screen so) would keep the main looper from ever going idle.
 */
@OptIn(InternalComposeUiApi::class)
fun rearmComposeDispatcher() {
    WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
        AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}

private object NoInfiniteAnimations : InfiniteAnimationPolicy {
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("no infinite animations in tests")
}

/** [root] and the popups over its window (a popup, such as a dropdown menu, is a window of its own). */
private fun windows(root: View): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
    return listOf(root) + views.filterIsInstance<View>().filter { it !== root && root.windowToken != null && it.applicationWindowToken == root.windowToken }
}

private fun composeRoots(view: View): List<RootForTest> = windows(view).flatMap { composeRootsUnder(it) }

private fun composeRootsUnder(view: View): List<RootForTest> =
    (if (view is RootForTest) listOf(view) else emptyList<RootForTest>()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { composeRootsUnder(view.getChildAt(it)) } else emptyList())

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/**
 * Lays out the Compose roots under [root] as a frame would: Robolectric draws no frames, and Compose lays out
 * content that a later recomposition added (a navigated-to route, lazy items) only when a frame is drawn.
 */
fun layOut(root: View) = composeRoots(root).forEach { it.measureAndLayoutForTest() }

/** The Compose nodes under [root] and its popups, unmerged and laid out (placed, shown or below a fold). */
fun semanticsNodes(root: View): List<SemanticsNode> {
    layOut(root)
    return composeRoots(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
}

/** The text a screen shows: shown TextViews, then the Compose nodes' texts and content descriptions. */
fun visibleText(root: View): List<String> {
    layOut(root)
    val views = mutableListOf<String>()
    fun walk(v: View) {
        if (v is TextView && v.isShown && v.text.isNotEmpty()) views += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    windows(root).forEach { walk(it) }
    return views + composeRoots(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }
}

/** Clicks the Compose node that shows [text] (merged with its clickable parent), then settles unless [settles] is false. */
fun clickText(root: View, text: String, settles: Boolean = true) {
    layOut(root)
    val node = composeRoots(root).flatMap { it.semanticsOwner.rootSemanticsNode.all() }.first { n ->
        n.config.getOrNull(SemanticsActions.OnClick) != null &&
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    if (settles) settle()
}

/** [root] as drawn (the test runs with native graphics), and the window bounds of the node that shows [text]. */
private fun drawn(root: View, text: String?): Pair<Bitmap, android.graphics.Rect> {
    layOut(root)
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    val node = text?.let { t -> composeRoots(root).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == t } } }
    val b = node?.boundsInWindow
    return bitmap to (b?.let { android.graphics.Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt()) } ?: android.graphics.Rect(0, 0, root.width, root.height))
}

private fun pixels(root: View, text: String?): List<Int> {
    val (bitmap, r) = drawn(root, text)
    return (r.top.coerceAtLeast(0) until r.bottom.coerceAtMost(bitmap.height)).flatMap { y ->
        (r.left.coerceAtLeast(0) until r.right.coerceAtMost(bitmap.width)).map { x -> bitmap.getPixel(x, y) } }
}

/**
 * How many pixels of [root] (or of the text [text]) are in Material's default scheme: its purple and its lavender surfaces
 * have blue above green and about as high as red; the app's warm colours keep blue below green.
 */
fun purplePixels(root: View, text: String? = null): Int =
    pixels(root, text).count { Color.blue(it) > Color.green(it) + 6 && Color.blue(it) + 4 >= Color.red(it) }

/** The contrast ratio (WCAG) of the text [text] as drawn: its darkest pixel against its lightest (the ground). */
fun drawnContrast(root: View, text: String): Double {
    fun luminance(c: Int) = listOf(Color.red(c), Color.green(c), Color.blue(c)).map { it / 255.0 }
        .map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }.let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }
    val l = pixels(root, text).map(::luminance)
    return (l.max() + 0.05) / (l.min() + 0.05)
}

/**
 * The app's tab bar under [root]: each of [tabs] on one line in a row that scrolls sideways, [selected] in the app's
 * text colour and the others muted. The closed drawer's rows of the same names lie left of the window.
 */
fun assertTabBar(root: View, tabs: List<String>, selected: String) {
    val nodes = semanticsNodes(root)
    for (tab in tabs) {
        val label = nodes.first { n -> n.positionInRoot.x >= 0f && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == tab } }
        val layouts = mutableListOf<TextLayoutResult>()
        label.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        assertEquals(tab, 1, layouts.single().lineCount)
        val colour = if (tab == selected) unnamed.ColorPalette.textPrimary else unnamed.ColorPalette.textMuted
        assertEquals(tab, androidx.compose.ui.graphics.Color(colour.toULong()), layouts.single().layoutInput.style.color)
        assertTrue(tab, generateSequence(label.parent) { it.parent }.any { SemanticsProperties.HorizontalScrollAxisRange in it.config })
    }
}

/**
 * A finger drawn across the image "Page [page]" under [root] from ([x0], [y0]) to ([x1], [y1]), as fractions of the
 * image; its first step just passes the touch slop. [held] runs at ([x1], [y1]) before the finger lifts.
 */
fun dragOnPage(root: View, page: Int, x0: Float, y0: Float, x1: Float, y1: Float, held: () -> Unit = {}) {
    val node = pageNode(root, page)
    val (x, y) = node.positionInWindow.let { it.x to it.y }
    val (w, h) = node.size.let { it.width.toFloat() to it.height.toFloat() }
    val down = SystemClock.uptimeMillis()
    fun send(action: Int, px: Float, py: Float) { root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, px, py, 0)); settle(1) }
    send(MotionEvent.ACTION_DOWN, x + w * x0, y + h * y0)
    send(MotionEvent.ACTION_MOVE, x + w * x0 + 12, y + h * y0 + 12)
    for (i in 1..4) send(MotionEvent.ACTION_MOVE, x + w * (x0 + (x1 - x0) * i / 4), y + h * (y0 + (y1 - y0) * i / 4))
    held()
    send(MotionEvent.ACTION_UP, x + w * x1, y + h * y1)
}

private fun pageNode(root: View, page: Int) =
    semanticsNodes(root).first { "Page $page" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

/** How many pixels of [root] are drawn in [colour] more than 2 px (a stroke's half) off the image "Page [page]". */
fun pixelsOffPage(root: View, page: Int, colour: Int): Int {
    val (bitmap, _) = drawn(root, null)
    val b = pageNode(root, page).boundsInWindow
    return (0 until bitmap.height).sumOf { y -> (0 until bitmap.width).count { x ->
        (x < b.left - 2 || x > b.right + 2 || y < b.top - 2 || y > b.bottom + 2) && bitmap.getPixel(x, y).let { c ->
            listOf(Color::red, Color::green, Color::blue).all { kotlin.math.abs(it(c) - it(colour)) < 40 } }
    } }
}

/** A tap on [reader] at [xFraction] of its width, half-way down. */
fun tap(reader: android.app.Activity, xFraction: Float) {
    val root = reader.window.decorView
    val x = root.width * xFraction
    val y = root.height / 2f
    val time = android.os.SystemClock.uptimeMillis()
    reader.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
    reader.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
    settle()
}

/** The manga reader's bars (a middle tap shows them where they hid by themselves), then [label] in them. */
private fun clickInReaderBars(reader: android.app.Activity, label: String) {
    if (label !in visibleText(reader.window.decorView)) tap(reader, 0.5f)
    clickText(reader.window.decorView, label)
}

/** The manga reader's settings sheet: clicks each of [options] (a mode, a switch row's title), then back closes it. */
fun pickInReaderSheet(reader: android.app.Activity, vararg options: String) {
    clickInReaderBars(reader, "Reader settings")
    val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    var ticks = 0
    while (options.first() !in visibleText(sheet.window!!.decorView) && ticks++ < 200) settle(1)
    options.forEach { clickText(sheet.window!!.decorView, it) }
    sheet.onBackPressed()
    settle()
}

/** The manga reader's ⋮ → Go to page…: [page] typed in its field, then Go. */
fun goToPage(reader: android.app.Activity, page: Int) {
    // The bars that a chapter's load shows hide by themselves three seconds later, maybe with their menu just opened.
    repeat(2) { if ("Go to page…" !in visibleText(reader.window.decorView)) clickInReaderBars(reader, "More") }
    clickText(reader.window.decorView, "Go to page…")
    val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
    semanticsNodes(dialog).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString("$page"))
    settle()
    clickText(dialog, "Go")
}

/**
 * The manga reader's Vertical or Webtoon list, once the pages in view have loaded (no spinner left): it counts page
 * [page] of [total] and shows its picture, at the top of the list or, where the list ends before it could, whole.
 */
fun assertShowsPage(reader: android.app.Activity, page: Int, total: Int) {
    val root = reader.window.decorView
    // The list's bounds, and the pictures in view and the spinners in the list with their whole bounds (bounds in root are
    // clipped to the list); a page drawn before loads at its full height, its spinner in its middle, maybe below the fold.
    fun inView(): Pair<Rect, List<Pair<String, Rect>>> {
        val list = semanticsNodes(root).singleOrNull { SemanticsProperties.VerticalScrollAxisRange in it.config } ?: return Rect.Zero to listOf("spinner" to Rect.Zero)
        return list.boundsInRoot to list.all().mapNotNull { n ->
            val shown = if (SemanticsProperties.ProgressBarRangeInfo in n.config) "spinner" else
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().firstOrNull { it.startsWith("Page ") }
            shown?.to(Rect(n.positionInRoot, n.size.toSize()))
        }.filter { it.first == "spinner" || it.second.overlaps(list.boundsInRoot) }
    }
    val deadline = System.currentTimeMillis() + 20_000
    // Twice: pages that have loaded can bring others into view, still loading.
    repeat(2) {
        while (inView().second.any { it.first == "spinner" } && System.currentTimeMillis() < deadline) settle(1)
        settle()
    }
    // The bars' count, or the page counter where the bars hid.
    assertTrue(visibleText(root).toString(), visibleText(root).any { it == "$page of $total" || it == "$page / $total" })
    val (list, shown) = inView()
    val picture = shown.filter { it.first == "Page $page" }.minByOrNull { it.second.top }?.second
    assertTrue("Page $page in $list: $shown", picture != null &&
        (kotlin.math.abs(picture.top - list.top) < 1f || picture.top >= list.top && picture.bottom <= list.bottom))
}

/**
 * The manga reader's Vertical or Webtoon list goes back from the top of [page] of [total] (Go to page) as far as asked,
 * across pages drawn before and gone from the screen since, and its counter names the page whose picture is then at the
 * list's top: a finger drawn down moves the list as far as the finger, a flick down glides on to the page before, and
 * Previous page moves the list 95 % of its height up (or to the first page's top, where that is nearer).
 */
fun assertGoesBack(reader: android.app.Activity, page: Int, total: Int) {
    val root = reader.window.decorView
    val list = { semanticsNodes(root).single { SemanticsProperties.VerticalScrollAxisRange in it.config } }
    val height = list().size.height.toFloat()
    fun pictures() = list().all().mapNotNull { n ->
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().firstOrNull { it.startsWith("Page ") }
            ?.let { it.removePrefix("Page ").toInt() to n.positionInRoot.y - list().positionInRoot.y }
    }
    fun top(n: Int) = pictures().filter { it.first == n }.minOfOrNull { it.second } ?: Float.NaN
    fun spinners() = list().all().filter { SemanticsProperties.ProgressBarRangeInfo in it.config }
    // Once the pages in view have loaded (a page that comes into view may start loading only then): the page whose
    // picture is at the list's top, which the counter names.
    fun atTop(what: String): Int {
        val deadline = System.currentTimeMillis() + 20_000
        var shown: Int?
        do {
            while (spinners().isNotEmpty() && System.currentTimeMillis() < deadline) settle(1)
            settle()
            shown = pictures().filter { it.second <= 0f }.maxByOrNull { it.second }?.first
        } while (shown == null && System.currentTimeMillis() < deadline)
        assertTrue("$what: page $shown at the top of ${pictures()}, spinners at ${spinners().map { it.positionInRoot.y }}, " +
            "${visibleText(root)}", visibleText(root).any { it == "$shown of $total" || it == "$shown / $total" })
        return shown!!
    }
    fun fromTop() = goToPage(reader, page).also { assertShowsPage(reader, page, total) }
    fromTop()
    val tall = pageNode(root, page).size.height
    // A finger drawn down half the list (less the touch slop it passes first).
    dragOnPage(root, page, 0.5f, 0.25f * height / tall, 0.5f, 0.75f * height / tall)
    atTop("drag")
    assertEquals("drag", height / 2, top(page), 20f)
    fromTop()
    val (x, y) = list().boundsInRoot.center.let { it.x to it.y }
    // A flick down, 12 px each 10 ms.
    val down = SystemClock.uptimeMillis()
    for (i in 0..5) root.dispatchTouchEvent(MotionEvent.obtain(down, down + 10L * i,
        when (i) { 0 -> MotionEvent.ACTION_DOWN; 5 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }, x, y + 12f * i, 0))
    assertEquals("fling", page - 1, atTop("fling"))
    fromTop()
    clickInReaderBars(reader, "Previous page")
    val shown = atTop("Previous page")
    assertTrue("Previous page: ${top(page)} of $height", kotlin.math.abs(top(page) - 0.95f * height) < 2f ||
        shown == 1 && kotlin.math.abs(top(1)) < 1f && top(page) < 0.95f * height)
}

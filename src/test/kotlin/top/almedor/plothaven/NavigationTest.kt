package top.almedor.plothaven

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import top.almedor.plothaven.background.UpdateWorker
import top.almedor.plothaven.stubs.UpdateServer
import unnamed.DownloadManager

@RunWith(AppRunner::class)
class NavigationTest {
    private val app get() = ApplicationProvider.getApplicationContext<PlotHavenApp>()

    @Before
    fun rearm() = rearmComposeDispatcher()

    private fun nodes(view: View): List<SemanticsNode> {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val roots = if (view is RootForTest) listOf(view) else emptyList()
        return roots.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() } +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } } ?: emptyList())
    }

    /** The weight a label is drawn with: the sidebar draws the entry of the current route bolder than the others. */
    private fun weight(root: View, label: String): Int {
        layOut(root)
        val node = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        val layouts = mutableListOf<TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        return layouts.single().layoutInput.style.fontWeight!!.weight
    }

    private fun waitFor(root: View, text: String) {
        var tries = 0
        while (text !in visibleText(root) && tries++ < 50) settle(1)
        assertTrue(visibleText(root).toString(), text in visibleText(root))
    }

    /** Opens the drawer and tells whether [label]'s entry is drawn as the current route's (bolder than [other]'s). */
    private fun current(root: View, label: String, other: String): Boolean {
        clickText(root, "Open navigation")
        return weight(root, label) > weight(root, other)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theFramesDrawerAndSearchPillNavigateAndBackReturns() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val root = home.window.decorView
        // The frame: the top bar with its menu button and search pill, the drawer with the sidebar; home is current.
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(listOf("Open navigation", "Title, author\u2026", "Home", "Reading")))
        assertTrue(current(root, "Home", "Reading"))
        clickText(root, "Reading")
        assertTrue(current(root, "Reading", "Home"))

        clickText(root, "Settings")
        waitFor(root, "Backup & restore")
        // Settings → General: its tabs and cards are the app's, none in Material's default purple or lavender.
        assertEquals(0, purplePixels(root))
        // Downloads & storage: the Wi-Fi switch and the parallel downloads slider are the app's labelled rows; the row's title toggles it.
        clickText(root, "Downloads & storage")
        waitFor(root, "Parallel downloads")
        assertEquals(0, purplePixels(root))
        val manga = app.container.mangaDownloads
        assertTrue(manga.mangaState.value.prefs.downloadOnWifiOnly)
        clickText(root, "Download on Wi-Fi only")
        assertFalse(manga.mangaState.value.prefs.downloadOnWifiOnly)
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(visibleText(root).toString(), "Backup & restore" in visibleText(root))
        assertTrue(current(root, "Reading", "Home"))

        // Discover: the comics tabs on their source search (its view model is made for it).
        clickText(root, "Discover")
        waitFor(root, "Comics & Manga settings")
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(current(root, "Home", "Reading"))
        // Back with the drawer open closes it.
        home.onBackPressedDispatcher.onBackPressed()
        settle()

        // The search pill opens "search", where no sidebar entry is current; back returns home.
        clickText(root, "Title, author\u2026")
        assertFalse(current(root, "Home", "Reading"))
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(current(root, "Home", "Reading"))
        assertFalse(home.isFinishing)
    }

    /** The closed drawer lies wholly left of the window: its Home row ends there, and the window's left edge shows the content's ground. */
    private fun assertClosedDrawerLeavesNoEdge(root: View) {
        val row = semanticsNodes(root).first { n -> n.positionInRoot.x < 0f && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Home" } }
        assertTrue("${row.positionInRoot}", row.positionInRoot.x + row.size.width <= 0f)
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        assertEquals(shot.getPixel(root.width - 1, row.positionInRoot.y.toInt()), shot.getPixel(0, row.positionInRoot.y.toInt()))
    }

    /** The drawer's sheet (Material's pane "Navigation menu"), in the window. */
    private fun sheet(root: View) = semanticsNodes(root).first { it.config.getOrNull(SemanticsProperties.PaneTitle) != null }.boundsInRoot

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theDrawerLeavesTheHomeBesideItAtEachWidth() = listOf(320, 411, 720).forEach { width ->
        RuntimeEnvironment.setQualifiers("w${width}dp-h640dp")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val root = home.window.decorView
        val pill = semanticsNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Title, author\u2026" } }.boundsInRoot
        if (width >= 600) {
            // A medium window shows the sidebar beside the home, with no menu button.
            assertFalse("Open navigation" in visibleText(root))
            assertTrue("$width: ${sheet(root)} $pill", sheet(root).left == 0f && sheet(root).right < pill.left)
            return@forEach
        }
        assertClosedDrawerLeavesNoEdge(root)
        clickText(root, "Open navigation")
        val open = sheet(root)
        assertTrue("$width: $open", open.left == 0f && open.right < root.width)
        // A tap on the home beside the sheet closes the drawer.
        val time = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50))
            root.dispatchTouchEvent(MotionEvent.obtain(time, at, action, (open.right + root.width) / 2, root.height / 2f, 0))
        settle()
        assertClosedDrawerLeavesNoEdge(root)
    }

    // Native graphics measure the tabs' labels as a phone does.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theOpenExtraOpensItsRoute() {
        val downloads = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", "manga?view=downloads")).setup().get()
        settle()
        waitFor(downloads.window.decorView, "No downloads yet")
        // Its tab, the last one, lies past the narrow window's edge until the tab bar scrolls it into view.
        val root = downloads.window.decorView
        fun tabEnd() = semanticsNodes(root).first { n -> n.positionInRoot.x >= 0f && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Downloads" } }
            .let { it.positionInRoot.x + it.size.width }
        repeat(50) { if (tabEnd() > root.width) settle(1) }
        assertTrue("${tabEnd()}", tabEnd() <= root.width)

        val backup = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", "settings?section=backup")).setup().get()
        settle()
        waitFor(backup.window.decorView, "Create backup")
        // A new intent's route opens over the current one.
        backup.onNewIntent(Intent(app, MainActivity::class.java).putExtra("open", "manga?view=downloads"))
        waitFor(backup.window.decorView, "No downloads yet")
    }

    @Test
    fun aFailingJobsMessageShowsAsASnackbar() = UpdateServer(20, "1.1.0", ByteArray(1000)).start().use { site ->
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val updates = DownloadManager.updateBaseUrl
        DownloadManager.updateBaseUrl = site.url
        try {
            // The daily update check finds an update it can't verify; it reports that through CoroutineFinisher.errors.
            runBlocking { TestListenableWorkerBuilder<UpdateWorker>(app).build().doWork() }
            waitFor(home.window.decorView, "The update couldn't be verified, so it was ignored.")
        } finally {
            DownloadManager.updateBaseUrl = updates
        }
    }

    @Test
    fun aJobsMessageFromBeforeTheScreenOpensShowsOnIt() = UpdateServer(20, "1.1.0", ByteArray(1000)).start().use { site ->
        val updates = DownloadManager.updateBaseUrl
        DownloadManager.updateBaseUrl = site.url
        try {
            runBlocking { TestListenableWorkerBuilder<UpdateWorker>(app).build().doWork() }
        } finally {
            DownloadManager.updateBaseUrl = updates
        }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(home.get().window.decorView, "The update couldn't be verified, so it was ignored.")
        // Shown once: the screen made anew on a turn doesn't show it again.
        home.recreate()
        settle()
        assertFalse("The update couldn't be verified, so it was ignored." in visibleText(home.get().window.decorView))
    }
}

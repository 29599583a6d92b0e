package top.almedor.plothaven

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.update
import coil3.request.allowHardware
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import org.robolectric.util.ReflectionHelpers
import unnamed.CachedCatalog
import unnamed.PlotHavenPlaybackController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import top.almedor.plothaven.background.DownloadService
import top.almedor.plothaven.background.PlaybackService
import androidx.media3.session.MediaSessionService
import android.content.ComponentName
import top.almedor.plothaven.background.ReleaseWorker
import top.almedor.plothaven.background.UpdatedReceiver
import top.almedor.plothaven.stubs.MangaSite
import top.almedor.plothaven.stubs.StandInMangaSource
import top.almedor.plothaven.feature.audio.AudiobookActivity
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import top.almedor.plothaven.feature.reader.MangaReaderActivity
import unnamed.DownloadState
import unnamed.ImportItem
import unnamed.PageTurnAnimation
import unnamed.settingsStore
import unnamed.mangaSettings
import java.util.zip.ZipFile
import unnamed.MangaKey
import unnamed.Series
import unnamed.ImportState
import unnamed.StreamWriter
import unnamed.SignInAction
import unnamed.Anchor
import unnamed.AnchorKind
import unnamed.CommentUpdateRequest
import unnamed.UpdateCommentRequest
import unnamed.CommentRepository
import unnamed.ConfigTaskLambda
import unnamed.FriendRequest
import unnamed.ReadingFetcher
import unnamed.SocialApiAction
import unnamed.UserSummary
import unnamed.InvalidCredentialsException
import unnamed.store
import top.almedor.plothaven.background.SyncWorker
import top.almedor.plothaven.stubs.AccountServer
import org.junit.Assert.assertThrows
import unnamed.MetadataCandidate
import unnamed.MetadataField
import unnamed.ProviderRedirect
import unnamed.collectBookSearch
import unnamed.searchBooks
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import top.almedor.plothaven.stubs.MetadataProviderServer
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertNull
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowDialog

/** Jobs run from the app's start: the container that PlotHavenApp builds and the activities it opens. */
@RunWith(AppRunner::class)
class AppJobsTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private val container get() = (app as PlotHavenApp).container

    private fun zip(vararg entries: Pair<String, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip -> entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() } }
        return out.toByteArray()
    }

    /** A comic book of [pages] pages, each page ([width]×[height], larger than the screen, as comic pages are) filled with its [colour]. */
    private fun cbz(pages: Int, colour: (Int) -> Int = { 0 }, width: Int = 400, height: Int = 600): ByteArray = zip(*(1..pages).map { n ->
        "%03d.png".format(n) to ByteArrayOutputStream().also {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(colour(n)) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
    }.toTypedArray())

    /**
     * The share of [v]'s pixels that show [colour] (a pure red, green, blue or magenta, as the made pages are filled), also
     * where a curl shades it (native graphics).
     */
    private fun share(v: android.view.View, colour: Int): Float {
        val shot = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(android.graphics.Canvas(it)) }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        return pixels.count { p -> listOf(16, 8, 0).all { if (colour shr it and 255 > 0) p shr it and 255 > 100 else p shr it and 255 < 60 } }
            .toFloat() / pixels.size
    }

    /** Whether [v] draws pixels of [colour] (red or green, as the made pages are filled; native graphics). */
    private fun draws(v: android.view.View, colour: Int): Boolean {
        val shot = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(android.graphics.Canvas(it)) }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        return pixels.any { p -> listOf(16, 8, 0).all { kotlin.math.abs((p shr it and 255) - (colour shr it and 255)) < 40 } }
    }

    private fun epub(title: String) = zip(
        "mimetype" to "application/epub+zip".toByteArray(),
        "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""".toByteArray(),
        "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">urn:uuid:1</dc:identifier><dc:title>$title</dc:title><dc:language>en</dc:language></metadata><manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/><item id="c2" href="c2.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/><itemref idref="c2"/></spine></package>""".toByteArray(),
        "OEBPS/nav.xhtml" to """<?xml version="1.0"?><html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><body><nav epub:type="toc"><ol><li><a href="c1.xhtml">Chapter One</a></li><li><a href="c2.xhtml">Chapter Two</a></li></ol></nav></body></html>""".toByteArray(),
        "OEBPS/c1.xhtml" to "<html><body><h1>One</h1><p>The harbor.</p></body></html>".toByteArray(),
        "OEBPS/c2.xhtml" to "<html><body><h1>Two</h1><p>The lighthouse.</p></body></html>".toByteArray(),
    )

    private fun import(name: String, bytes: ByteArray): String {
        val library = container.library
        settle()
        val before = library.snapshot().books
        library.booksFlow.update { it + ImportItem(name, name, ImportState.COPYING, null, null) }
        runBlocking { library.importFile(name, name, StreamWriter { it.write(bytes) }) }
        return (library.snapshot().books - before.toSet()).single().id
    }

    private fun importComic(name: String, pages: Int, colour: (Int) -> Int = { 0 }): String = import(name, cbz(pages, colour))

    @Test
    fun comicBookOpensOnItsFirstPageAndTurnsByKeyAndByTheNextButton() {
        val id = importComic("pages.cbz", 3)
        val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, Intent(app, MangaReaderActivity::class.java).putExtra("book", id)).setup().get()
        val root = reader.window.decorView
        // Once the chapter has loaded the bars show (the bottom one counts the pages) and three seconds later they hide by
        // themselves, leaving the page counter; the page is decoded on Coil's threads.
        val deadline = System.currentTimeMillis() + 20_000
        while ("1 of 3" !in visibleText(root) && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(visibleText(root).toString(), "1 of 3" in visibleText(root))
        // A comic book has no chapter before this one: its button is dimmed and disabled.
        assertTrue(semanticsNodes(root).any { n -> n.config.getOrNull(SemanticsProperties.Disabled) != null &&
            n.children.any { "Previous chapter" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } })
        while (!visibleText(root).containsAll(listOf("Page 1", "1 / 3")) && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(listOf("Page 1", "1 / 3")))
        assertFalse(visibleText(root).any { it == "1 of 3" || it == "Reader settings" || it.endsWith("could not load") })
        tap(reader, 0.5f)

        val key = { code: Int -> reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)); settle() }
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(visibleText(root).toString(), "2 of 3" in visibleText(root))
        clickText(root, "Next page")
        assertTrue(visibleText(root).toString(), "3 of 3" in visibleText(root))
        // Next on the last page goes on to the next chapter (this book has none); with "Continue across chapter boundaries"
        // switched off there, it opens the chapter-end sheet.
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(visibleText(root).toString(), "This is the last chapter" in visibleText(root))
        switchInReaderSheet(root, "Continue across chapter boundaries")
        assertFalse(container.settingsStore.state.value.mangaSettings.infiniteChapters)
        assertTrue(visibleText(root).toString(), "3 of 3" in visibleText(root))
        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        val end = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertTrue(visibleText(end.window!!.decorView).toString(), visibleText(end.window!!.decorView).containsAll(listOf("End of chapter", "Close reader")))
        // With "Keep controls visible" the bars stay after a load.
        end.onBackPressed()
        settle()
        switchInReaderSheet(root, "Keep controls visible")
        reader.finish()
        settle()
        val again = Robolectric.buildActivity(MangaReaderActivity::class.java, Intent(app, MangaReaderActivity::class.java).putExtra("book", id)).setup().get().window.decorView
        while ("3 of 3" !in visibleText(again) && System.currentTimeMillis() < deadline + 20_000) settle(1)
        val loaded = System.currentTimeMillis()
        while (System.currentTimeMillis() < loaded + 4_000) { settle(1); assertTrue(visibleText(again).toString(), "3 of 3" in visibleText(again)) }

        val unknown = Robolectric.buildActivity(MangaReaderActivity::class.java, Intent(app, MangaReaderActivity::class.java).putExtra("book", "none")).setup().get()
        assertTrue(unknown.isFinishing)
    }

    /** In Vertical and Webtoon each page event scrolls: Next page (the bar's, keys) down a step, Previous page back up as far. */
    @Test
    fun theContinuousModesScrollDownAndBackUpAStepForEachPageEvent() {
        val id = importComic("strip.cbz", 4)
        val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, Intent(app, MangaReaderActivity::class.java).putExtra("book", id)).setup().get()
        val root = reader.window.decorView
        var ticks = 0
        while ("1 of 4" !in visibleText(root) && ticks++ < 200) settle(1)
        val strip = { semanticsNodes(root).filter { SemanticsProperties.VerticalScrollAxisRange in it.config } }
        fun offset() = strip().single().config[SemanticsProperties.VerticalScrollAxisRange].value()
        fun key(code: Int) = { reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)); Unit }
        val events = listOf(
            { clickText(root, "Next page", settles = false) } to { clickText(root, "Previous page", settles = false) },
            key(KeyEvent.KEYCODE_DPAD_RIGHT) to key(KeyEvent.KEYCODE_DPAD_LEFT),
            key(KeyEvent.KEYCODE_PAGE_DOWN) to key(KeyEvent.KEYCODE_PAGE_UP),
            key(KeyEvent.KEYCODE_VOLUME_DOWN) to key(KeyEvent.KEYCODE_VOLUME_UP),
        )
        for (mode in listOf("Vertical", "Webtoon")) {
            clickText(root, "Reader settings")
            val sheet = ShadowDialog.getLatestDialog()
            while (mode !in visibleText(sheet.window!!.decorView) && ticks++ < 400) settle(1)
            clickText(sheet.window!!.decorView, mode)
            if (mode == "Vertical") {
                clickText(sheet.window!!.decorView, "Keep controls visible")
                switchBeside(sheet.window!!.decorView, "Volume buttons turn pages")
            }
            sheet.onBackPressed()
            while (strip().size != 1 && ticks++ < 600) settle(1)
            for ((next, previous) in events) {
                val top = offset()
                next()
                settle()
                assertTrue("$mode: $top, then ${offset()}", offset() > top)
                previous()
                settle()
                assertEquals(mode, top, offset(), 0.5f)
            }
        }
    }

    /**
     * In Vertical and Webtoon the reader shows the page asked for, its count and its picture, while the pages around it
     * load: Go to page near the start, the middle and the end of a 7- and a 40-page book of tall pages (300×1600), a switch
     * from paged at 5 of 7, and the book read again at its saved page. Going back over a page drawn before (a drag, a fling,
     * Previous page) moves the list as far as asked.
     */
    @Test
    fun theContinuousModesShowThePageAskedFor() {
        val titles = listOf(7, 40).map { "p$it".also { title -> import("$title.cbz", cbz(it, width = 300, height = 1600)) } }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = home.window.decorView
        // The book's card (on the home), then its Read (or, once read, Continue reading): the reader.
        fun read(title: String?, action: String = "Read"): MangaReaderActivity {
            var ticks = 0
            if (title != null) {
                while (title !in visibleText(root) && ticks++ < 400) settle(1)
                clickText(root, title)
            }
            while (action !in visibleText(root) && ticks++ < 800) settle(1)
            clickText(root, action)
            var started: Intent? = null
            while (started?.component == null && ticks++ < 1200) { settle(1); started = shadowOf(home).nextStartedActivity }
            return Robolectric.buildActivity(MangaReaderActivity::class.java, started).setup().get()
        }
        val seven = read(titles[0])
        var ticks = 0
        while ("1 of 7" !in visibleText(seven.window.decorView) && ticks++ < 200) settle(1)
        goToPage(seven, 5)
        pickInReaderSheet(seven, "Keep controls visible", "Vertical")
        assertShowsPage(seven, 5, 7)
        for (mode in listOf("Vertical", "Webtoon")) {
            if (mode == "Webtoon") pickInReaderSheet(seven, mode)
            for (n in listOf(2, 4, 7)) {
                goToPage(seven, n)
                assertShowsPage(seven, n, 7)
                // Back from page 3 over page 2, drawn now and gone from the screen there.
                if (n == 2) assertGoesBack(seven, 3, 7)
            }
        }
        seven.finish()
        read(null, "Continue reading").also { assertShowsPage(it, 7, 7) }.finish()
        home.onBackPressedDispatcher.onBackPressed()
        val forty = read(titles[1])
        for (mode in listOf("Webtoon", "Vertical")) {
            pickInReaderSheet(forty, mode)
            for (n in listOf(3, 20, 40)) { goToPage(forty, n); assertShowsPage(forty, n, 40) }
        }
    }

    /** Clicks the switch beside [label] in [sheet]: the one whose middle is nearest the row's. */
    private fun switchBeside(sheet: android.view.View, label: String) {
        fun spanOf(n: SemanticsNode) = n.positionInRoot.y..n.positionInRoot.y + n.size.height
        val row = spanOf(semanticsNodes(sheet).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } })
            .let { it.start + it.endInclusive }
        semanticsNodes(sheet).filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .minBy { kotlin.math.abs(spanOf(it).start + spanOf(it).endInclusive - row) }.config[SemanticsActions.OnClick].action!!()
    }

    /** Flips the switch [label] in the reader's settings sheet, then back closes the sheet. */
    private fun switchInReaderSheet(page: android.view.View, label: String) {
        clickText(page, "Reader settings")
        val dialog = ShadowDialog.getLatestDialog()
        var ticks = 0
        while (label !in visibleText(dialog.window!!.decorView) && ticks++ < 200) settle(1)
        switchBeside(dialog.window!!.decorView, label)
        dialog.onBackPressed()
        settle()
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aLifelikeTurnCurlsThePageOverTheNextAndLandsOnIt() {
        val turn = { container.settingsStore.state.value.mangaSettings.pageTurnAnimation }
        val colours = listOf(android.graphics.Color.RED, android.graphics.Color.GREEN, android.graphics.Color.BLUE, android.graphics.Color.MAGENTA)
        val id = importComic("curl.cbz", 4) { colours[it - 1] }
        val title = container.library.find(id)!!.title
        // Settings → Comics & Manga: the page turn animation's Lifelike, and 2 pages to preload (the slider beside its label).
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = home.window.decorView
        settle()
        clickText(root, "Settings")
        clickText(root, "Comics & Manga")
        var ticks = 0
        while ("PAGE TURN ANIMATION" !in visibleText(root) && ticks++ < 200) settle(1)
        clickText(root, "Lifelike")
        assertEquals(PageTurnAnimation.LIFELIKE, turn())
        fun middle(n: SemanticsNode) = n.positionInRoot.y + n.size.height / 2f
        val preloadLabel = semanticsNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Pages to preload" } }
        semanticsNodes(root).filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .minBy { kotlin.math.abs(middle(it) - middle(preloadLabel)) }.config[SemanticsActions.SetProgress].action!!(2f)
        settle()
        assertEquals(2, container.settingsStore.state.value.mangaSettings.preload)
        // Home, the book's card, its screen, Read: the manga reader.
        home.onBackPressedDispatcher.onBackPressed()
        while (title !in visibleText(root) && ticks++ < 400) settle(1)
        clickText(root, title)
        while ("Edit details" !in visibleText(root) && ticks++ < 600) settle(1)
        fun read(): MangaReaderActivity {
            clickText(root, "Read")
            var started: Intent? = null
            while (started?.component?.className != MangaReaderActivity::class.java.name && ticks++ < 800) {
                settle(1)
                shadowOf(home).nextStartedActivity?.let { started = it }
            }
            return Robolectric.buildActivity(MangaReaderActivity::class.java, started).setup().get()
        }
        val reader = read()
        val page = reader.window.decorView
        val pageImage = Regex("Page \\d+")
        // Frames come at the display's pace rather than each at once, so a turn can be seen on its way.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // A turn by [action] from page [from] to page [to] (of 4); for each frame it curls (a lifelike turn draws the curl
        // itself, in place of the page images, before the turned-to page counts), the shares of the two pages' colours.
        fun turnTo(from: Int, to: Int, landed: Boolean = true, on: android.view.View = page, action: () -> Unit): List<Pair<Float, Float>> {
            action()
            val frames = mutableListOf<Pair<Float, Float>>()
            val deadline = System.currentTimeMillis() + 20_000
            fun arrived() = visibleText(on).let { "$to of 4" in it && (!landed || "Page $to" in it) }
            while (!arrived() && System.currentTimeMillis() < deadline) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
                val shown = visibleText(on)
                if ("$from of 4" in shown && shown.none { pageImage.matches(it) }) {
                    frames += share(on, colours[from - 1]) to share(on, colours[to - 1])
                }
            }
            assertTrue(visibleText(on).toString(), arrived())
            return frames
        }
        // Frame by frame, the turned-to page's colour grows and the left page's shrinks (as much of both as a frame's
        // rounding allows), from most of the left page to most of the turned-to one.
        fun assertCurls(frames: List<Pair<Float, Float>>) {
            assertTrue(frames.toString(), frames.size >= 3)
            frames.zipWithNext().forEach { (a, b) -> assertTrue(frames.toString(), b.first <= a.first + 0.01f && b.second >= a.second - 0.01f) }
            assertTrue(frames.toString(), frames.first().first > frames.first().second && frames.last().second > frames.last().first)
        }
        // The reader's settings sheet, its title above its scope buttons: picks [option] (of its page turn animation or its
        // tap zones) and, with [keepControls], switches "Keep controls visible" on; then back closes the sheet.
        fun pickInSheet(option: String, keepControls: Boolean = false) {
            clickText(page, "Reader settings")
            val dialog = ShadowDialog.getLatestDialog()
            val sheet = dialog.window!!.decorView
            while ("PAGE TURN ANIMATION" !in visibleText(sheet) && ticks++ < 1200) settle(1)
            // Each option reads once (no "Single" over "single"), the directions spelt out.
            val texts = visibleText(sheet)
            assertTrue(texts.toString(), "Right to left" in texts && texts.zipWithNext().none { (a, b) -> a.equals(b, ignoreCase = true) })
            fun spanOf(n: SemanticsNode) = n.positionInRoot.y..n.positionInRoot.y + n.size.height
            fun shown(label: String) = spanOf(semanticsNodes(sheet).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } })
            assertTrue(shown("Reader settings").endInclusive <= shown("My account").start)
            // The scope pills: This series keeps the sheet's changes for the series alone, My account for all.
            clickText(sheet, "This series")
            assertTrue(visibleText(sheet).toString(), "Saved for this series only" in visibleText(sheet))
            clickText(sheet, "My account")
            // The sheet's option lists are drawn in the app's colours: the picked option has the gold tint.
            assertTrue(draws(sheet, 0xFFF3E6C4.toInt()))
            // The sheet's surface is the app's, not Material's default lavender.
            assertEquals(0, purplePixels(sheet, "Reader settings"))
            clickText(sheet, option)
            // A switch row toggles from its title.
            if (keepControls) clickText(sheet, "Keep controls visible")
            dialog.onBackPressed()
            settle()
            assertFalse(dialog.isShowing)
        }
        val deadline = System.currentTimeMillis() + 20_000
        while ("Page 1" !in visibleText(page) && System.currentTimeMillis() < deadline) settle(1)
        // With the default settings the bars hide by themselves after the load; a middle tap shows them and hides them again.
        val bars = { "Reader settings" in visibleText(page) }
        while (bars() && System.currentTimeMillis() < deadline) settle(1)
        listOf(true, false, true).forEach { tap(reader, 0.5f); assertEquals(it, bars()) }
        assertCurls(turnTo(1, 2) { reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) })
        // The sheet switches it off, and on again for the turn back, which the bottom bar's button starts.
        pickInSheet("Simple")
        assertEquals(PageTurnAnimation.SIMPLE, turn())
        assertTrue(turnTo(2, 3) { reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }.isEmpty())
        pickInSheet("Lifelike", keepControls = true)
        assertEquals(PageTurnAnimation.LIFELIKE, turn())
        assertCurls(turnTo(3, 2) { clickText(page, "Previous page", settles = false) })
        // Tap zones picked in the sheet hold at once, also for the tap handler that taps have started: the default layout's
        // middle toggles the controls (kept visible now), Kindle's turns (back, as the reader runs right to left).
        repeat(2) { tap(reader, 0.5f); assertTrue(bars()) }
        pickInSheet("Kindle")
        tap(reader, 0.5f)
        while ("1 of 4" !in visibleText(page) && ticks++ < 1400) settle(1)
        assertTrue(visibleText(page).toString(), "1 of 4" in visibleText(page))
        // Read again, on page 1: the reader decodes the 2 pages ahead, at the page's size, before any turn (the image
        // loader tells when), so once the book's file is gone its turns still curl pages 2 and 3 in their colours.
        reader.finish()
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        val images = coil3.SingletonImageLoader.get(app)
        val decoded = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
        coil3.SingletonImageLoader.setUnsafe(images.newBuilder().eventListener(object : coil3.EventListener() {
            override fun onSuccess(request: coil3.request.ImageRequest, result: coil3.request.SuccessResult) {
                val data = request.data
                // The reader's own decodes take software bitmaps (the page shown on screen takes the default).
                if (data is unnamed.ArchivePage && !request.allowHardware) decoded += data.entry
            }
        }).build())
        try {
            val again = read()
            while (!(visibleText(again.window.decorView).contains("Page 1") && decoded.containsAll(listOf("002.png", "003.png"))) && ticks++ < 1600) settle(1)
            assertTrue(decoded.toString(), decoded.containsAll(listOf("002.png", "003.png")))
            settle()
            assertTrue(container.library.bookFile(container.library.find(id)!!).delete())
            org.robolectric.shadows.ShadowChoreographer.setPaused(true)
            (1..2).forEach { n ->
                val frames = turnTo(n, n + 1, landed = false, on = again.window.decorView) {
                    again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
                }
                assertTrue(frames.toString(), frames.any { it.second > 0.05f })
            }
        } finally {
            coil3.SingletonImageLoader.setUnsafe(images)
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theRegionPickerOfAComicPageShowsThePageAndTakesACommentOnTheDraggedArea() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2")
        signIn(server, "ana", "tide-2")
        val id = importComic("area.cbz", 2) { android.graphics.Color.RED }
        // The account holds the book, or a sync would unlink it.
        val remote = server.addBook("area.cbz", ByteArray(16), "area")
        container.library.updateBook(id) { copy(serverId = remote.id) }
        // Home, the book's card, Read; in the reader, Comments → Comment on page 1: the region picker.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var ticks = 0
        while ("area" !in visibleText(home.window.decorView) && ticks++ < 200) settle(1)
        clickText(home.window.decorView, "area")
        while ("Read" !in visibleText(home.window.decorView) && ticks++ < 400) settle(1)
        clickText(home.window.decorView, "Read")
        var started: Intent? = null
        while (started?.component == null && ticks++ < 600) { settle(1); started = shadowOf(home).nextStartedActivity }
        val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, started).setup().get()
        while ("Page 1" !in visibleText(reader.window.decorView) && ticks++ < 800) settle(1)
        clickText(reader.window.decorView, "Comments")
        clickText(ShadowDialog.getShownDialogs().last().window!!.decorView, "Comment on page 1")
        val sheet = ShadowDialog.getShownDialogs().last().window!!.decorView
        while ("Page 1" !in visibleText(sheet) && ticks++ < 1000) settle(1)
        assertTrue(visibleText(sheet).toString(), visibleText(sheet).containsAll(listOf("Comment on this area", "Page 1")))
        assertTrue(draws(sheet, android.graphics.Color.RED))
        // A drag from (15 %, 55 %) of the page to past its lower right corner marks the area from where the finger went down
        // to the corner, its box drawn on the page; a comment goes on it.
        dragOnPage(sheet, 1, 0.15f, 0.55f, 1.25f, 1.1f) { assertEquals(0, pixelsOffPage(sheet, 1, android.graphics.Color.CYAN)) }
        val editor = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        while ("Add a comment" !in visibleText(editor) && ticks++ < 1200) settle(1)
        semanticsNodes(editor).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Red here"))
        clickText(editor, "Post")
        val deadline = System.currentTimeMillis() + 20_000
        while (server.anchorsOf(remote).isEmpty() && System.currentTimeMillis() < deadline) settle(1)
        val rect = org.json.JSONArray((server.anchorsOf(remote).single()["rectsJson"] as JsonPrimitive).content).getJSONObject(0)
        val sides = listOf("left", "top", "right", "bottom").map { rect.getDouble(it) }
        assertTrue(sides.toString(), sides.zip(listOf(0.15, 0.55, 1.0, 1.0)).all { (side, at) -> Math.abs(side - at) < 0.01 })
    }

    /** The reader's overflow menu: Go to page… opens the Go to page dialog, Close leaves the reader. */
    @Test
    fun theReadersMenuOpensGoToPageAndCloses() {
        val title = container.library.find(importComic("menu.cbz", 2))!!.title
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var ticks = 0
        while (title !in visibleText(home.window.decorView) && ticks++ < 200) settle(1)
        clickText(home.window.decorView, title)
        while ("Read" !in visibleText(home.window.decorView) && ticks++ < 400) settle(1)
        clickText(home.window.decorView, "Read")
        var started: Intent? = null
        while (started?.component == null && ticks++ < 600) { settle(1); started = shadowOf(home).nextStartedActivity }
        val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, started).setup().get()
        val root = reader.window.decorView
        while ("Page 1" !in visibleText(root) && ticks++ < 800) settle(1)
        // The bars hide by themselves a while after the load; a middle tap shows them.
        if ("More" !in visibleText(root)) tap(reader, 0.5f)
        clickText(root, "More")
        clickText(root, "Go to page…")
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertTrue(visibleText(dialog.window!!.decorView).toString(), visibleText(dialog.window!!.decorView).containsAll(listOf("Go to page…", "Go")))
        dialog.onBackPressed()
        settle()
        if ("More" !in visibleText(root)) tap(reader, 0.5f)
        clickText(root, "More")
        assertFalse(reader.isFinishing)
        clickText(root, "Close")
        assertTrue(reader.isFinishing)
    }

    @Test
    fun audiobookPlayerWithoutABookOrAPlaybackCloses() {
        assertTrue(Robolectric.buildActivity(AudiobookActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun anUpdateOfThePackagePostsTheUpdatedNotice() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        UpdatedReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(0, notifications.allNotifications.size)
        UpdatedReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        val notice = notifications.getNotification(42)
        assertEquals("updates", notice.channelId)
        assertEquals("PlotHaven updated to 1.0.0-beta.4", shadowOf(notice).contentTitle)
    }

    /**
     * Series 1 of the stand-in site in the manga library, its source installed and enabled: the stand-in extension is
     * put where the app's loader finds it (a signed file in its extensions folder), since the app's own loads at its
     * start put what they find in place of the sources.
     */
    private fun seriesOf(site: MangaSite): MangaKey {
        StandInMangaSource.siteUrl = site.url
        val manga = container.mangaDownloads
        val cert = byteArrayOf(1, 2, 3)
        manga.catalogState.value = CachedCatalog("Stand-in repo", java.security.MessageDigest.getInstance("SHA-256").digest(cert).joinToString("") { "%02x".format(it) }, emptyList())
        val apk = File(app.filesDir, "extensions/eu.kanade.tachiyomi.extension.en.standin.apk").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(0x50, 0x4b)) }
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply {
            packageName = "eu.kanade.tachiyomi.extension.en.standin"
            versionName = "1.4.3"
            signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature(cert))) }
            applicationInfo = ApplicationInfo().apply { metaData = Bundle().apply { putString("tachiyomi.extension.class", StandInMangaSource::class.java.name) } }
        })
        runBlocking { manga.loadExtensions() }
        val source = manga.sourcesState.value.values.single()
        val key = MangaKey(source.id, "/series/1")
        container.mangaDownloads.editState {
            it.copy(series = mapOf(key.key() to Series(key, "Series 1", inLibrary = true)), prefs = it.prefs.copy(enabledSources = setOf(source.id)))
        }
        return key
    }

    private val releaseWorker = { runBlocking { TestListenableWorkerBuilder<ReleaseWorker>(app).build().doWork() } }

    @Test
    fun aBrowsedSeriesJoinsTheLibraryWithItsCategoryAndLeavesIt() {
        val manga = container.mangaDownloads
        val id = MangaKey(7L, "/series/9").also { manga.addManga(Series(it, "Tide Tales")) }.key()
        manga.setCategories(id, setOf("Evening"), replace = false)
        manga.setFavorite(id, true)
        val state = manga.mangaStore.state.value
        assertTrue(state.series.getValue(id).inLibrary)
        assertEquals(listOf("Evening"), state.categories)
        assertEquals(listOf("add" to listOf(id)), state.categoryOps.map { it.action to it.ids })

        manga.setFavorite(id, false)
        assertFalse(id in manga.mangaStore.state.value.series)
        assertEquals(listOf("add", "remove"), manga.mangaStore.state.value.categoryOps.map { it.action })
        assertFalse(manga.findManga(id)!!.inLibrary)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun releaseWorkerFindsAChapterNewlyAddedOnTheSite() = MangaSite().use { site ->
        val key = seriesOf(site)
        val manga = container.mangaDownloads
        val worker = releaseWorker

        assertEquals(ListenableWorker.Result.success(), worker())
        assertEquals(3, manga.findManga(key.key())!!.chapters.size)
        val known = manga.mangaStore.state.value.releases.map { it.chapterName }
        site.addChapter(1, "Chapter 4")
        worker()
        assertEquals(listOf("Chapter 4"), manga.mangaStore.state.value.releases.map { it.chapterName } - known.toSet())
        assertEquals(4, manga.findManga(key.key())!!.chapters.size)
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun aQueuedChapterIsDownloadedByTheDownloadServiceIntoAnArchiveOfItsPages() = MangaSite().use { site ->
        val key = seriesOf(site)
        val manga = container.mangaDownloads
        releaseWorker()
        val chapter = manga.findManga(key.key())!!.chapters.first()
        manga.downloadChapters(key.key(), listOf(chapter.url), false)

        val start = shadowOf(app as android.app.Application).nextStartedService
        assertEquals(DownloadService::class.java.name, start.component!!.className)
        Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 20_000
        while (manga.mangaStore.state.value.downloads.single().state != DownloadState.DONE && System.currentTimeMillis() < deadline) settle(1)
        val done = manga.mangaStore.state.value.downloads.single()
        assertEquals(done.error, DownloadState.DONE, done.state)
        val pages = ZipFile(manga.chapterFile(key, chapter.url)).use { zip -> zip.entries().toList().map { it.name } }
        assertEquals(3, pages.size)
    }

    /** Opens the book from the home with the app's book opener (a book's Read action) and starts the ebook reader it asks for. */
    private fun openInEbookReader(id: String): android.app.Activity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = unnamed.getAppContainer(home)
        kotlinx.coroutines.runBlocking { unnamed.BookOpenCoroutine(null, null, id).openBook(container.library.find(id)!!, home, id, container, null) }
        val shadow = shadowOf(app as android.app.Application)
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 60_000
        // The home may ask for the notification permission first; the reader's start follows.
        while (started?.component == null && System.currentTimeMillis() < deadline) { settle(1); started = shadow.nextStartedActivity }
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), EbookReaderActivity::class.java.name, started?.component?.className)
        return Robolectric.buildActivity(EbookReaderActivity::class.java, started).setup().get().also { settle() }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun anImportedEpubOpensFromTheHomeInTheEbookReader() {
        val id = import("harbor.epub", epub("The Harbor"))
        val reader = openInEbookReader(id)
        assertFalse(reader.isFinishing)
        assertTrue(visibleText(reader.window.decorView).toString(), "The Harbor" in visibleText(reader.window.decorView))
        // Its bars are in the reader theme's colours, none in Material's default purple.
        assertFalse(draws(reader.window.decorView, 0xFF6750A4.toInt()))
        // The navigator loads the first chapter into its web view; a key turn past its only page loads the second.
        fun web(v: android.view.View): android.webkit.WebView? =
            v as? android.webkit.WebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        val page = web(reader.window.decorView)!!
        assertEquals("https://publication.plothaven.local/OEBPS/c1.xhtml", shadowOf(page).lastLoadedUrl)
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle()
        assertEquals("https://publication.plothaven.local/OEBPS/c2.xhtml", shadowOf(page).lastLoadedUrl)
        // Its settings panel draws the app's pills, buttons and switch rows, no purple; each choice works by its label.
        clickText(reader.window.decorView, "Settings")
        val panel = ShadowDialog.getShownDialogs().last().window!!.decorView
        assertEquals(0, purplePixels(panel))
        for (label in listOf("Night", "A+", "Scroll", "Tap edges to turn")) clickText(panel, label)
        val ebook = container.settingsStore.state.value.ebook
        assertEquals(listOf(unnamed.ReaderTheme.NIGHT, 110, unnamed.ReadingFlow.SCROLL, true), listOf(ebook.theme, ebook.fontSize, ebook.layout, ebook.tapToTurn))
    }

    @Test
    fun theBookmarkButtonAddsABookmarkAtThePositionAndRemovesIt() {
        val id = import("tides.pdf", pdf(2))
        val root = openInEbookReader(id).window.decorView
        clickText(root, "Bookmark")
        val bookmark = container.library.snapshot().annotations.single()
        assertEquals(id to unnamed.AnnotationKind.BOOKMARK, bookmark.bookId to bookmark.kind)
        clickText(root, "Bookmark")
        assertTrue(container.library.snapshot().annotations.isEmpty())
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aPdfPagesCommentsTurnToTheNextPageAndClose() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2")
        signIn(server, "ana", "tide-2")
        val id = import("tides.pdf", pdf(2))
        container.library.updateBook(id) { copy(serverId = server.addBook("tides.pdf", ByteArray(16), "tides").id) }
        val reader = openInEbookReader(id)
        clickText(reader.window.decorView, "Comments")
        val sheet = ShadowDialog.getShownDialogs().last().window!!.decorView
        var laidOut = 0
        while ("Comment on page 1" !in visibleText(sheet) && laidOut++ < 200) settle(1)
        clickText(sheet, "Comment on page 1")
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        val view = dialog.window!!.decorView
        val shown = { title: String -> var ticks = 0; while (title !in visibleText(view) && ticks++ < 200) settle(1); title in visibleText(view) }
        assertTrue(shown("Page 1 \u00b7 0 comments"))
        // Its buttons are the app's, none in Material's purple; on the first page, Previous is disabled.
        assertEquals(listOf(0, 0, 0), listOf("Previous", "Next", "Close").map { purplePixels(view, it) })
        val previous = semanticsNodes(view).first { n -> n.children.any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Previous" } } }
        assertTrue(SemanticsProperties.Disabled in previous.config)
        clickText(view, "Next")
        assertTrue(shown("Page 2 \u00b7 0 comments"))
        clickText(view, "Close")
        assertFalse(dialog.isShowing)
    }

    private fun pdf(pages: Int): ByteArray = org.apache.pdfbox.pdmodel.PDDocument().use { doc ->
        repeat(pages) { doc.addPage(org.apache.pdfbox.pdmodel.PDPage()) }
        ByteArrayOutputStream().also(doc::save).toByteArray()
    }

    @Test
    fun anImportedPdfOpensInTheEbookReaderAndTurnsByKey() {
        val id = import("tides.pdf", pdf(2))
        val reader = openInEbookReader(id)
        val root = reader.window.decorView
        assertFalse(reader.isFinishing)
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(listOf("tides", "50%")))
        // Page 1 renders at the asked width, in its page's proportions (Letter: taller than wide).
        val page1 = ((reader as EbookReaderActivity).readerFragment as unnamed.PdfReaderFragment).renderPage(1, 200)!!
        assertTrue("${page1.width}x${page1.height}", page1.width == 200 && page1.height > 200)
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle()
        assertTrue(visibleText(root).toString(), "100%" in visibleText(root))
        // Closed and opened again, the reader resumes on the page it left.
        reader.finish()
        val again = openInEbookReader(id).window.decorView
        assertTrue(visibleText(again).toString(), "100%" in visibleText(again))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aRightToLeftComicTurnsForwardOnATapAtTheLeft() {
        val id = importComic("manga.cbz", 3)
        container.library.updateBook(id) {
            copy(serverData = buildJsonObject { put("metadata", buildJsonObject { put("comicMetadata", buildJsonObject { put("readingDirection", "RTL") }) }) })
        }
        val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, Intent(app, MangaReaderActivity::class.java).putExtra("book", id)).setup().get()
        val root = reader.window.decorView
        // The page counter, once the bars have hidden by themselves after the load.
        val deadline = System.currentTimeMillis() + 20_000
        while ("1 / 3" !in visibleText(root) && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(visibleText(root).toString(), "1 / 3" in visibleText(root))
        tap(reader, 0.1f)
        assertTrue(visibleText(root).toString(), "2 / 3" in visibleText(root))
        tap(reader, 0.9f)
        assertTrue(visibleText(root).toString(), "1 / 3" in visibleText(root))
        // A middle tap shows the bars, whose page label opens Go to page: its field and Go are in the app's colours.
        tap(reader, 0.5f)
        clickText(root, "1 of 3")
        assertEquals(0, purplePixels(ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView))
    }

    private fun id3(id: String, body: ByteArray) = id.toByteArray() + ByteBuffer.allocate(4).putInt(body.size).array() + byteArrayOf(0, 0) + body

    private fun chap(id: String, startMs: Int, endMs: Int, title: String) = id3("CHAP",
        id.toByteArray() + byteArrayOf(0) + ByteBuffer.allocate(16).putInt(startMs).putInt(endMs).putInt(-1).putInt(-1).array() + id3("TIT2", byteArrayOf(0) + title.toByteArray()))

    /** An MP3 with an ID3v2.3 title, artist and chapters before [frames] silent MPEG-1 layer III frames (26 ms each). */
    private fun mp3(title: String, artist: String, frames: Int, vararg chapters: ByteArray): ByteArray {
        val tags = id3("TIT2", byteArrayOf(0) + title.toByteArray()) + id3("TPE1", byteArrayOf(0) + artist.toByteArray()) + chapters.fold(ByteArray(0)) { a, c -> a + c }
        val size = tags.size
        val header = "ID3".toByteArray() + byteArrayOf(3, 0, 0, (size shr 21 and 0x7f).toByte(), (size shr 14 and 0x7f).toByte(), (size shr 7 and 0x7f).toByte(), (size and 0x7f).toByte())
        val audio = ByteArray(417 * frames)
        for (i in 0 until frames) { audio[i * 417] = 0xFF.toByte(); audio[i * 417 + 1] = 0xFB.toByte(); audio[i * 417 + 2] = 0x90.toByte(); audio[i * 417 + 3] = 0x64 }
        return header + tags + audio
    }

    @Test
    fun anImportedAudiobookOpensInThePlayerUnderItsTaggedTitle() {
        // 1,535 frames: 40 s in two chapters.
        val id = import("tide.mp3", mp3("Night Tide", "Ana Reyes", 1_535, chap("c0", 0, 20_000, "Harbor"), chap("c1", 20_000, 40_000, "Open Sea")))
        assertEquals("Night Tide", container.library.find(id)!!.title)
        val open = { Robolectric.buildActivity(AudiobookActivity::class.java, Intent(app, AudiobookActivity::class.java).putExtra("book", id)).setup().also { settle() } }
        val player = open()
        val root = player.get().window.decorView
        assertFalse(player.get().isFinishing)
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(listOf("Night Tide", "Harbor", "0:00 / 0:40")))
        val position = { container.bookmarks.state.value!!.positionMs }
        // Robolectric binds no service by itself: the controller that Play connects gets the real PlaybackService.
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService::class.java.name)
        shadowOf(app as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, PlaybackService::class.java), service.onBind(bind))

        // The player runs on its own thread: each step waits (boundedly) for the position it reports.
        fun awaitPosition(ok: (Long) -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (!ok(position()) && System.currentTimeMillis() < deadline) settle(1)
        }
        clickText(root, "Play")
        awaitPosition { it > 0 }
        assertTrue(visibleText(root).toString(), position() > 0)
        clickText(root, "Forward 30 seconds")
        awaitPosition { it >= 30_000 }
        assertTrue(visibleText(root).toString(), position() >= 30_000 && "Open Sea" in visibleText(root))
        clickText(root, "Pause")
        clickText(root, "Previous chapter")
        awaitPosition { it == 0L }
        assertEquals(0L, position())
        clickText(root, "Next chapter")
        awaitPosition { it == 20_000L }
        assertEquals(20_000L, position())

        player.pause().stop().destroy()
        assertEquals(20_000L, container.library.find(id)!!.audio!!.positionMs)
        val reopened = open().get().window.decorView
        assertTrue(visibleText(reopened).toString(), visibleText(reopened).containsAll(listOf("Open Sea", "0:20 / 0:40")))
        // On the next start the container's new controller resumes the last book at its saved position.
        val next = PlotHavenPlaybackController(app as PlotHavenApp, container.library, container.apiClient, container.settings, container.scope)
        container.scope.launch(Dispatchers.Main) { next.loadBook(next.prefs.getString("last", null)!!, false) }
        settle()
        assertEquals(20_000L, next.state.value!!.positionMs)
    }

    @Test
    fun aBackupRestoresADeletedBookWithItsFile() {
        val id = import("harbor.epub", epub("The Harbor"))
        val backup = File(app.cacheDir, "library.phbackup")
        // Avatar → Settings → Backup & restore → Create backup; the picker answers with a document the backup is written to.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = home.window.decorView
        settle()
        clickText(root, "Account")
        // The account menu is a popup window of its own, over the drawer that also lists Settings.
        clickText(org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(home.windowManager).views.last(), "Settings")
        clickText(root, "Backup & restore")
        var ticks = 0
        while ("Create backup" !in visibleText(root) && ticks++ < 200) settle(1)
        clickText(root, "Create backup")
        val document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Alibrary.phbackup")
        shadowOf(app.contentResolver).registerOutputStream(document, backup.outputStream())
        val picker = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(document))
        while ("Backup saved." !in visibleText(root) && ticks++ < 400) { settle(1); Thread.sleep(10) }
        assertTrue(visibleText(root).toString(), "Backup saved." in visibleText(root))
        // The schedule's pills: Weekly is kept and, with no folder yet, asks for one.
        clickText(root, "Weekly")
        assertEquals("weekly", container.appHost.store.value.autoBackup)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(home).nextStartedActivityForResult.intent.action)
        container.library.delete(id)
        assertNull(container.library.find(id))
        // Restore, the picked backup, the dialog's Restore: the result tells what came back, its Done closes it.
        clickText(root, "Restore")
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(backup)))
        fun dialog(label: String) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView?.takeIf { label in visibleText(it) }
        while (dialog("Cancel") == null && ticks++ < 1000) { settle(1); Thread.sleep(10) }
        clickText(dialog("Cancel")!!, "Restore")
        while (dialog("Done") == null && ticks++ < 1400) { settle(1); Thread.sleep(10) }
        assertTrue(visibleText(dialog("Done")!!).toString(), "1 book added, 0 already here were updated (1 file restored)." in visibleText(dialog("Done")!!))
        clickText(dialog("Done")!!, "Done")
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        val book = container.library.find(id)!!
        assertEquals("The Harbor", book.title)
        assertTrue(container.library.bookFile(book).exists())
    }

    @Test
    fun aBookLooksUpItsDetailsOnlineAndTakesTheChosenResult() {
        val server = MetadataProviderServer().start()
        try {
            app.getSharedPreferences(ProviderRedirect.PREFS, Context.MODE_PRIVATE).edit().putString(ProviderRedirect.KEY, server.url).commit()
            val id = import("kindred.epub", epub("kindred"))
            val book = container.library.find(id)!!
            val results = mutableStateListOf<MetadataCandidate>()
            val error = mutableStateOf<String?>(null)
            runBlocking { collectBookSearch(results, container.searchClient, book, mutableStateOf("Kindred"), mutableStateOf("Butler"), mutableStateOf(""), error, mutableStateOf(true)) }
            assertNull(error.value)
            val found = results.filter { it.title == "Kindred" }
            assertEquals(2, found.map { it.provider }.distinct().size)

            val done = mutableStateOf(false)
            runBlocking {
                searchBooks(container.searchClient, book, found.first(), setOf(MetadataField.TITLE, MetadataField.AUTHORS), { done.value = true }, app,
                    mutableStateOf(""), mutableStateOf(true), mutableStateOf(null))
            }
            assertTrue(done.value)
            val updated = container.library.find(id)!!
            assertEquals("Kindred", updated.title)
            assertEquals(listOf("Octavia E. Butler"), updated.authors)
        } finally {
            server.stop()
        }
    }

    @Test
    fun signedInTheSyncWorkerBringsTheServersBookIntoTheLibrary() = AccountServer().start().use { server ->
        DeviceKeyStore.install()
        server.addUser("ana", "tide-2")
        server.addBook("tide.epub", epub("Night Tide"), "Night Tide", "Ana Reyes")
        val wrong = assertThrows(InvalidCredentialsException::class.java) { runBlocking { SignInAction(server.url, container.apiClient, "ana", "tide")() } }
        assertEquals("That username or password isn't right.", wrong.message)

        val account = runBlocking { SignInAction(server.url + "/", container.apiClient, " ana ", "tide-2")() }
        assertEquals(server.url, account.server)
        container.appHost.store.update { copy(account = account) }
        assertEquals(ListenableWorker.Result.success(), runBlocking { TestListenableWorkerBuilder<SyncWorker>(app).build().doWork() })
        assertTrue(container.library.snapshot().books.map { it.title }.toString(), container.library.snapshot().books.any { it.title == "Night Tide" })
    }

    /** Signs in on the device as the account screen would, keeping the account in the settings. */
    private fun signIn(server: AccountServer, username: String, password: String) {
        DeviceKeyStore.install()
        val account = runBlocking { SignInAction(server.url, container.apiClient, username, password)() }
        container.appHost.store.update { copy(account = account) }
    }

    @Test
    fun aFriendRequestIsSentAcceptedByTheOtherUserAndTheFriendRemoved() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2")
        val ben = server.addUser("ben", "harbor-3", "Ben Ito")
        val comments = container.comments
        fun <T> run(action: () -> T): T = runBlocking { CommentRepository.execute(action) }

        signIn(server, "ana", "tide-2")
        runBlocking { ConfigTaskLambda(comments, UserSummary(ben.id, "ben", null), 1)() }
        val sent = run(ReadingFetcher(comments, 0)) as List<*>
        assertEquals(listOf("ben"), sent.map { (it as FriendRequest).recipient.username })

        signIn(server, "ben", "harbor-3")
        run(SocialApiAction(comments, (sent.single() as FriendRequest).id, 4))
        val friends = run(ReadingFetcher(comments, 1)) as List<*>
        assertEquals(listOf("ana"), friends.map { (it as UserSummary).username })
        runBlocking { ConfigTaskLambda(comments, friends.single() as UserSummary, 0)() }
        assertEquals(emptyList<Any>(), run(ReadingFetcher(comments, 1)))
    }

    @Test
    fun commentsOnOnePassageShareAThreadAndAnEditReplacesTheText() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2")
        val book = server.addBook("harbor.epub", epub("The Harbor"), "The Harbor")
        signIn(server, "ana", "tide-2")
        val comments = container.comments
        val passage = Anchor(AnchorKind.EPUB_CFI, cfi = "epubcfi(/6/2!/4/2/1:0)", chapterTitle = "One", selectedText = "The harbor.")

        val thread = runBlocking { comments.save(UpdateCommentRequest(comments, book.id, null, "Quiet <water>", passage)) }!!
        assertEquals(thread, runBlocking { comments.save(UpdateCommentRequest(comments, book.id, null, "Agreed", passage)) })
        val read = runBlocking { comments.fetch(thread) }
        assertEquals("The harbor.", read.selectedText)
        assertEquals(listOf("Quiet <water>", "Agreed"), read.comments.map { it.body.trim() })

        runBlocking { comments.save(CommentUpdateRequest(comments, read.comments.first().id, read.comments.first().visibility, "Still water")) }
        assertEquals(listOf("Still water", "Agreed"), runBlocking { comments.fetch(thread) }.comments.map { it.body.trim() })
        assertEquals(listOf(thread), runBlocking { comments.loadComments(book.id, AnchorKind.EPUB_CFI) }.map { it.id })
    }

    @Test
    fun searchInTheEbookReaderFindsTheWordInTheBook() {
        val reader = openInEbookReader(import("harbor.epub", epub("The Harbor")))
        clickText(reader.window.decorView, "Search")
        // The sheet is a dialog window of its own.
        val sheet = ShadowDialog.getShownDialogs().last().window!!.decorView
        search(sheet, "lighthouse")
        // The book is searched off the main thread.
        val deadline = System.currentTimeMillis() + 20_000
        while ("1 result" !in visibleText(sheet) && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(visibleText(sheet).toString(), "1 result" in visibleText(sheet))
    }

    // The sheet's drag handle polls its screen position every frame; under the legacy graphics
    // shadows each poll grows a recorded matrix, so these sheets run with native graphics.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theContentsListTheChaptersAndJumpAndAHighlightIsListedAfterAReopen() {
        val id = import("harbor.epub", epub("The Harbor"))
        val reader = openInEbookReader(id) as EbookReaderActivity
        fun page(v: android.view.View): android.webkit.WebView? =
            v as? android.webkit.WebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { page(g.getChildAt(it)) } }
        clickText(reader.window.decorView, "Contents")
        val toc = ShadowDialog.getShownDialogs().last().window!!.decorView
        assertTrue(visibleText(toc).toString(), visibleText(toc).containsAll(listOf("Chapter One", "Chapter Two")))
        clickText(toc, "Chapter Two")
        assertEquals("https://publication.plothaven.local/OEBPS/c2.xhtml", shadowOf(page(reader.window.decorView)!!).lastLoadedUrl)

        // The selection menu's Highlight hands the navigator's listener the selected text (read by the
        // page's JavaScript, which Robolectric's WebView doesn't run) at the current place.
        val navigator = reader.readerFragment as unnamed.EpubReaderFragment
        val at = navigator.currentLocator.value.copy(text = unnamed.Metadata(highlight = "lighthouse"))
        navigator.config.inputListener!!.onSelectionAction(unnamed.SelectionActionCallback.HIGHLIGHT, at, "lighthouse")
        settle()
        reader.finish()
        settle()
        val reopened = openInEbookReader(id)
        clickText(reopened.window.decorView, "Contents")
        val sheet = ShadowDialog.getShownDialogs().last().window!!.decorView
        clickText(sheet, "Highlights & notes")
        assertTabBar(sheet, listOf("Contents", "Bookmarks", "Highlights & notes"), "Highlights & notes")
        assertTrue(visibleText(sheet).toString(), "lighthouse" in visibleText(sheet).joinToString(" "))
    }

    /** Types [query] into the first text field under [root] and runs its keyboard action, as the search field's user does. */
    private fun search(root: android.view.View, query: String) {
        fun nodes(v: android.view.View): List<SemanticsNode> =
            ((v as? RootForTest)?.let { r -> generateSequence(listOf(r.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList() } ?: emptyList()) +
                ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } } ?: emptyList())
        val field = nodes(root).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(query))
        field.config[SemanticsActions.OnImeAction].action!!()
        settle()
    }
}

package top.almedor.plothaven

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import eu.kanade.tachiyomi.source.CatalogueSource
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import top.almedor.plothaven.feature.reader.MangaReaderActivity
import top.almedor.plothaven.stubs.MangaSite
import top.almedor.plothaven.stubs.StandInMangaSource
import unnamed.CachedCatalog
import unnamed.ChapterEntry
import unnamed.ExtensionInfo
import unnamed.MangaKey
import unnamed.ProtoSource
import unnamed.Series
import unnamed.SourceInfo2
import unnamed.Status

/** A manga series' screen and its migration, opened from MainActivity against the stand-in site and source. */
// A tall window, so that the whole chapter list is laid out below the series' header.
@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h2000dp", shadows = [ParentFirstDelegateLastClassLoader::class])
class MangaSeriesScreenTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    private val app get() = ApplicationProvider.getApplicationContext<PlotHavenApp>()
    private val manga get() = app.container.mangaDownloads

    /**
     * The stand-in extension, listed in the catalogue, installed where the app finds its extensions (a file in its
     * extensions folder, signed with the catalogue's key) and loaded, its sources turned on: one per site, the first
     * named as the extension names it. Sources put straight into the app's state would be dropped by its own startup
     * loads should one end after them.
     */
    private fun sourcesOn(vararg sites: MangaSite): List<CatalogueSource> {
        StandInMangaSource.siteUrl = sites.first().url
        OtherMangaSource.otherUrl = sites.last().url
        val key = byteArrayOf(1, 2, 3)
        val pkg = "eu.kanade.tachiyomi.extension.en.standin"
        val classes = listOf(StandInMangaSource::class.java, OtherMangaSource::class.java).take(sites.size)
        manga.catalogState.value = standInCatalogue(key, classes.map { it.getDeclaredConstructor().newInstance() })
        val apk = File(app.filesDir, "extensions/$pkg.apk").apply { writeBytes(byteArrayOf(0x50, 0x4b)) }
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.absolutePath, PackageInfo().apply {
            packageName = pkg
            versionName = "1.4.3"
            signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature(key))) }
            applicationInfo = ApplicationInfo().apply { metaData = Bundle().apply { putString("tachiyomi.extension.class", classes.joinToString(";") { it.name }) } }
        })
        runBlocking { manga.loadExtensions() }
        val sources = manga.sourcesState.value.values.toList()
        manga.editState { it.copy(prefs = it.prefs.copy(enabledSources = sources.map { s -> s.id }.toSet(), setupDone = true)) }
        return sources
    }

    private fun open(route: String): Activity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", route)).setup().get()

    /** Settles until [done] or 20 s have passed: the stand-in site answers on threads of their own. */
    private fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            settle(1)
            Thread.sleep(10)
        }
    }

    private fun waitFor(activity: Activity, text: String): List<String> {
        settleUntil { text in visibleText(activity.window.decorView) }
        val shown = visibleText(activity.window.decorView)
        assertTrue("\"$text\" not in $shown", text in shown)
        return shown
    }

    /** Series 1 of the first source as browsed (its details not loaded yet), or with [chapters] as given. */
    private fun series1(source: CatalogueSource, inLibrary: Boolean = false, chapters: List<ChapterEntry>? = null): String {
        val key = MangaKey(source.id, "/series/1")
        val series = Series(key, "Series 1", sourceName = source.name, inLibrary = inLibrary, chapters = chapters.orEmpty(), detailsLoaded = chapters != null)
        if (inLibrary) manga.editState { it.copy(series = it.series + (key.key() to series)) } else manga.addManga(series)
        return key.key()
    }

    /** Clicks [text] in the open menu, a popup window of its own, not the same text in the closed drawer (its "Read"). */
    private fun clickInMenu(activity: Activity, text: String) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
        clickText(windows.filterIsInstance<View>().last { it !== activity.window.decorView && it.isShown }, text)
    }

    /** The text of the dialogs shown over the screen. */
    private fun dialogText() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { visibleText(it.window!!.decorView) }

    /** Discover's search for "Series 1", then its result tapped: the series' screen. */
    private fun seriesFromDiscover(): Activity {
        val screen = open("manga?view=discover&q=Series 1")
        waitFor(screen, "Series 1")
        clickText(screen.window.decorView, "Series 1")
        return screen
    }

    @Test
    fun discoverFindsTheSeriesAndItsScreenShowsTheSynopsisAndTheChapters() = MangaSite().use { site ->
        sourcesOn(site)
        val screen = seriesFromDiscover()
        val shown = waitFor(screen, "The story of Series 1.")
        assertTrue(shown.toString(), listOf("Chapter 1", "Chapter 2", "Chapter 3").all { it in shown })
        assertFalse(shown.toString(), "No chapters yet." in shown)
    }

    /** The chapter pill opens the filter menu; a pick narrows the list, closes the menu and names itself on the pill. */
    @Test
    fun theChapterFilterNarrowsTheListToReadOrUnreadChapters() = MangaSite().use { site ->
        val chapters = (1..3).map { ChapterEntry("/series/1/chapter/$it", "Chapter $it", it.toFloat(), read = it == 1, sourceOrder = 3 - it) }
        val id = series1(sourcesOn(site).single(), chapters = chapters)
        val screen = open("manga/series/${Uri.encode(id)}")
        val root = screen.window.decorView
        waitFor(screen, "Chapter 1")
        clickText(root, "All chapters")
        waitFor(screen, "Bookmarked")
        clickInMenu(screen, "Unread")
        settleUntil { "Chapter 1" !in visibleText(root) }
        var shown = visibleText(root)
        assertFalse(shown.toString(), "Chapter 1" in shown || "Chapter 2" !in shown || "Chapter 3" !in shown || "Bookmarked" in shown)
        clickText(root, "Unread")
        waitFor(screen, "Bookmarked")
        clickInMenu(screen, "Read")
        shown = waitFor(screen, "Chapter 1")
        assertFalse(shown.toString(), "Chapter 2" in shown || "Chapter 3" in shown || "Bookmarked" in shown)
    }

    @Test
    fun addingTheSeriesToTheLibraryShowsItInMyLibrary() = MangaSite().use { site ->
        sourcesOn(site)
        val screen = seriesFromDiscover()
        waitFor(screen, "Chapter 1")
        clickText(screen.window.decorView, "Add to library")
        waitFor(screen, "Remove from library")
        (screen as MainActivity).onBackPressedDispatcher.onBackPressed()
        settle()
        waitFor(screen, "Series 10")
        clickText(screen.window.decorView, "My Library")
        // Discover's other matches (Series 10 and on) are gone: the list is My Library's.
        settleUntil { "Series 10" !in visibleText(screen.window.decorView) }
        val shown = waitFor(screen, "Series 1")
        assertFalse(shown.toString(), "Series 10" in shown)
    }

    // A source's page is decoded from its file through ImageDecoder, which only Robolectric's native graphics can open from a file.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aChapterOpensInTheReader() = MangaSite().use { site ->
        val id = MangaKey(sourcesOn(site).single().id, "/series/1").key()
        // The native runtime fills its JNI class table on first use, which aborts the JVM when that use is a decode on Coil's threads (coil-kt/coil#3049).
        val png = File(app.cacheDir, "one.png").apply { outputStream().use { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(png))
        val screen = seriesFromDiscover()
        waitFor(screen, "Chapter 2")
        clickText(screen.window.decorView, "Chapter 2")
        val started = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MangaReaderActivity::class.java.name, started.component!!.className)
        assertEquals(id, started.getStringExtra("series"))
        assertEquals(manga.findManga(id)!!.chapters.single { it.name == "Chapter 2" }.url, started.getStringExtra("chapter"))
        // In the reader, p opens the chapter before the shown one and n the one after.
        val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, started).setup().get()
        fun reads(chapter: String) {
            val url = manga.findManga(id)!!.chapters.single { it.name == chapter }.url
            settleUntil { manga.findManga(id)!!.lastChapterUrl == url && chapter in visibleText(reader.window.decorView) }
            assertEquals(visibleText(reader.window.decorView).toString(), url, manga.findManga(id)!!.lastChapterUrl)
        }
        reads("Chapter 2")
        // The site's first page image shows (its description), not the page's error slot.
        settleUntil { "Page 1" in visibleText(reader.window.decorView) }
        assertFalse(visibleText(reader.window.decorView).toString(), visibleText(reader.window.decorView).any { it.endsWith("could not load") })
        assertTrue(visibleText(reader.window.decorView).toString(), "Page 1" in visibleText(reader.window.decorView))
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P))
        reads("Chapter 1")
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N))
        reads("Chapter 2")
        // In Vertical and in Webtoon, Go to page shows the page asked for: its count and its picture.
        for (mode in listOf("Vertical", "Webtoon")) {
            pickInReaderSheet(reader, mode)
            for (n in listOf(3, 1, 2)) { goToPage(reader, n); assertShowsPage(reader, n, 3) }
            assertGoesBack(reader, 3, 3)
        }
        // Back on the series' screen, its button says so, and its label reads on its gold.
        waitFor(screen, "Continue reading")
        assertTrue(drawnContrast(screen.window.decorView, "Continue reading") >= 4.5)
        // Back on Discover, My Library (the series is not in it) shows its empty state, which reads on the surface.
        (screen as MainActivity).onBackPressedDispatcher.onBackPressed()
        settle()
        clickText(screen.window.decorView, "My Library")
        waitFor(screen, "Find your first series")
        assertTrue(drawnContrast(screen.window.decorView, "Find your first series") >= 4.5)
    }

    /**
     * While the other source's pages won't load, Migrate asks first, naming the source; Cancel keeps the series, Migrate moves it.
     * Back to a source whose pages load, Migrate moves it at once.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun migratingToAnotherSourceWithTheSameTitleMovesIt() = MangaSite().use { site ->
        MangaSite().use { other ->
            val (first, second) = sourcesOn(site, other)
            val id = series1(first, inLibrary = true)
            val key2 = MangaKey(first.id, "/series/2")
            manga.editState { it.copy(series = it.series + (key2.key() to Series(key2, "Series 2", sourceName = first.name, inLibrary = true))) }
            other.pagesDown = true
            // My Library's card opens the series' screen.
            val screen = open("manga?view=library")
            val root = screen.window.decorView
            waitFor(screen, "Series 1")
            clickText(root, "Series 1")
            waitFor(screen, "Chapter 1")
            clickText(root, "Migrate source")
            waitFor(screen, "Other Manga")
            // The other source's "Series 1"; this source's own Series 1 is left out of the matches.
            waitFor(screen, "Series 1")
            // The list draws the app's own widgets, not Material's default purple.
            assertEquals(0, purplePixels(root))
            // A wider title search finds more than a page: each source's row ends in More results, which loads the next.
            val field = semanticsNodes(root).first { SemanticsActions.SetText in it.config }
            field.config[SemanticsActions.SetText].action!!(AnnotatedString("Series"))
            field.config[SemanticsActions.OnImeAction].action!!()
            val rows = { semanticsNodes(root).filter { SemanticsActions.ScrollToIndex in it.config && SemanticsProperties.HorizontalScrollAxisRange in it.config } }
            // Both rows hold the wider search's first page (a row still on the old search holds fewer).
            settleUntil { rows().size == 2 && rows().all { runCatching { it.config[SemanticsActions.ScrollToIndex].action!!(19) }.isSuccess } }
            settle()
            clickText(root, "More results")
            waitFor(screen, "Series 21")
            rows().forEach { it.config[SemanticsActions.ScrollToIndex].action!!(0) }
            settle()
            clickText(root, "Series 1")
            waitFor(screen, "Transfer matching progress")
            waitFor(screen, "Migrate anyway")
            clickText(root, "Migrate anyway")
            // A dialog asks first, saying what the list's row says of the source; its Cancel leaves the series where it is.
            settleUntil { "Cancel" in dialogText() }
            assertTrue(dialogText().toString(), "Migrate" in dialogText() &&
                dialogText().any { it.startsWith("Other Manga pages won't load. ") && it in visibleText(root) })
            // It is drawn in the app's colours, not Material's purple, and its Migrate reads on the dialog.
            assertEquals(0, purplePixels(ShadowDialog.getLatestDialog().window!!.decorView))
            assertTrue(drawnContrast(ShadowDialog.getLatestDialog().window!!.decorView, "Migrate") >= 4.5)
            clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Cancel")
            val moved = MangaKey(second.id, "/series/1").key()
            assertFalse(manga.mangaStore.state.value.series[moved]?.inLibrary == true)
            // Asked again, its Migrate closes the dialog and moves the series.
            clickText(root, "Migrate anyway")
            settleUntil { "Cancel" in dialogText() }
            clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Migrate")
            assertEquals(emptyList<String>(), dialogText())
            settleUntil { manga.mangaStore.state.value.series[moved]?.inLibrary == true }
            val state = manga.mangaStore.state.value
            assertTrue(visibleText(root).toString(), state.series[moved]?.inLibrary == true)
            assertEquals(moved, state.series.getValue(id).migratedTo)
            assertFalse(state.series.getValue(id).inLibrary)
            waitFor(screen, "Chapter 1")
            // Migrating back: the first source's pages load, so Migrate moves the series without a dialog.
            clickText(root, "Migrate source")
            waitFor(screen, "Stand-in Manga")
            waitFor(screen, "Series 1")
            clickText(root, "Series 1")
            waitFor(screen, "Stand-in Manga page 1 loaded.")
            clickText(root, "Migrate")
            assertEquals(emptyList<String>(), dialogText())
            settleUntil { manga.mangaStore.state.value.series[id]?.inLibrary == true }
            assertEquals(id, manga.mangaStore.state.value.series.getValue(moved).migratedTo)
            waitFor(screen, "Chapter 1")
            // Series 2 migrated too, from My Library's card: each series shows once, as many titles as the drawer counts.
            other.pagesDown = false
            val shelf = open("manga?view=library")
            waitFor(shelf, "Series 2")
            clickText(shelf.window.decorView, "Series 2")
            waitFor(shelf, "Chapter 1")
            clickText(shelf.window.decorView, "Migrate source")
            waitFor(shelf, "Other Manga")
            waitFor(shelf, "Series 2")
            clickText(shelf.window.decorView, "Series 2")
            waitFor(shelf, "Other Manga page 1 loaded.")
            clickText(shelf.window.decorView, "Migrate")
            settleUntil { manga.mangaStore.state.value.series[MangaKey(second.id, "/series/2").key()]?.inLibrary == true }
            val library = open("manga?view=library")
            val shown = waitFor(library, "Series 2")
            // Not the old entries' cards beside the moved ones ("4 titles"); the closed drawer's comics My Library counts 2.
            assertTrue(shown.toString(), "2 titles" in shown && "Series 1" in shown)
            assertEquals(listOf("COMICS & MANGA", "My Library", "2"), shown.drop(shown.indexOf("COMICS & MANGA")).take(3))
            Unit
        }
    }
}

/** A catalogue signed with [key] that lists the stand-in extension (version code 0) with [sources]. */
fun standInCatalogue(key: ByteArray, sources: List<CatalogueSource>) = CachedCatalog(
    "Stand-in repo", MessageDigest.getInstance("SHA-256").digest(key).joinToString("") { "%02x".format(it) },
    listOf(ExtensionInfo(255, "Tachiyomi: Stand-in", "eu.kanade.tachiyomi.extension.en.standin", SourceInfo2(""), "1.4", 0L, "1.4.3", Status.SAFE,
        sources.map { ProtoSource(it.id, it.name, it.lang) })),
)

/** The stand-in extension's second source, named apart, reading a site of its own. */
class OtherMangaSource : StandInMangaSource() {
    override val name = "Other Manga"
    override val baseUrl get() = otherUrl

    companion object {
        var otherUrl = ""
    }
}

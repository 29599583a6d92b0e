/*
 * Drives the manga tabs through MainActivity under Robolectric, finding Compose semantics nodes in
 * the activity's window and in every shown dialog, and waiting by calling settle until expected
 * text appears or a deadline passes. Tests that need a working source call installedSource before
 * opening any screen. It publishes the extension on an ExtensionRepoServer, reads the repository's
 * index into catalogState, registers package info for the extension's files, installs it and turns
 * its sources on. StandInMangaSource.siteUrl and OtherMangaSource.otherUrl are companion fields
 * shared by every test. Holding a MangaSite or the repository in synchronized holds back its
 * answers, so a running state stays on screen until the block ends.
 */
package top.almedor.plothaven

import android.app.Activity
import android.content.Intent
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import top.almedor.plothaven.feature.reader.MangaReaderActivity
import android.content.pm.ApplicationInfo
import android.content.pm.FeatureInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.text.format.Formatter
import android.os.Bundle
import androidx.work.testing.TestListenableWorkerBuilder
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import top.almedor.plothaven.background.DownloadService
import top.almedor.plothaven.background.ReleaseWorker
import top.almedor.plothaven.stubs.ExtensionRepoServer
import top.almedor.plothaven.stubs.MangaSite
import top.almedor.plothaven.stubs.StandInMangaSource
import unnamed.CachedCatalog
import unnamed.DownloadState
import unnamed.MangaDownloadManager
import unnamed.ProtoStore
import unnamed.from
import unnamed.ChapterEntry
import unnamed.MangaKey
import unnamed.ReleaseEntry
import unnamed.Series

/** The manga tabs (My Library, Discover, History, Releases) as a user meets them from MainActivity. */
@RunWith(AppRunner::class)
class MangaTabsTest {
    /**
     * Runs before each test, so every test starts from a rearmed Compose dispatcher.
     */
    @Before
    fun rearm() = rearmComposeDispatcher()

    /**
     * A getter, so each read returns the application of the test that is running now.
     */
    private val app get() = ApplicationProvider.getApplicationContext<PlotHavenApp>()
    /**
     * The app's single manga object: tests write its state through editState and read series,
     * downloads and sources back from it.
     */
    private val manga get() = app.container.mangaDownloads
    /**
     * Source id 5 with series 1's path; librarySeries, the release entry and the checks on the
     * reader's "series" extra all use its key().
     */
    private val key = MangaKey(5L, "/series/1")

    /** Series 1 in the library: chapter 1 read, chapters 2 and 3 not (the site lists the newest first). */
    private fun librarySeries(): Series {
        // Listed newest first, with only chapter 1 read: Start reading therefore resolves to
        // chapter 2, and Download unread queues chapters 3 and 2.
        val series = Series(key, "Series 1", inLibrary = true, chapters = listOf(
            ChapterEntry("/series/1/3", "Chapter 3", number = 3f),
            ChapterEntry("/series/1/2", "Chapter 2", number = 2f),
            ChapterEntry("/series/1/1", "Chapter 1", number = 1f, read = true),
        ))
        // Replaces the whole series map, so the library holds this one series and nothing else.
        manga.editState { it.copy(series = mapOf(key.key() to series)) }
        return series
    }

    /**
     * The "open" extra carries a route such as "manga?view=library"; setup() takes the activity
     * through create, start and resume before it is returned.
     */
    private fun open(route: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", route)).setup().get()

    /** Every root the screen shows: the activity's and each open dialog's. */
    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /**
     * Text from all roots in one list, so waits and checks also see dialogs and sheets.
     */
    private fun shown(activity: Activity) = roots(activity).flatMap { visibleText(it) }

    /**
     * Polls settle(1) without sleeping, for up to 20 s; on failure the message lists everything
     * shown, so the report says what was on screen instead.
     */
    private fun waitFor(activity: Activity, text: String) {
        val deadline = System.currentTimeMillis() + 20_000
        while (text !in shown(activity) && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(shown(activity).toString(), text in shown(activity))
    }

    /**
     * Walks the view tree depth-first to collect every Compose host (RootForTest), then flattens
     * each host's semantics tree with every parent placed before its children.
     */
    private fun composeNodes(view: View): List<SemanticsNode> {
        // Recurses into ViewGroups, because a Compose host can sit at any depth under the decor
        // view.
        fun rootsOf(v: View): List<RootForTest> = (if (v is RootForTest) listOf(v) else emptyList<RootForTest>()) +
            (if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { rootsOf(v.getChildAt(it)) } else emptyList())
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return rootsOf(view).flatMap { it.semanticsOwner.rootSemanticsNode.all() }
    }

    /**
     * Matches a node whose Text holds exactly [text], or whose content descriptions include it, so
     * icon buttons that only have a description still match.
     */
    private fun labelled(node: SemanticsNode, text: String) =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)

    /** Clicks [text] in whichever root (the activity or a dialog) shows it. */
    private fun click(activity: Activity, text: String) {
        // Waits first, so the root search below runs only once the text is on screen.
        waitFor(activity, text)
        // Roots run from the activity to the newest dialog, so last() prefers a dialog over the
        // screen behind it; if no root has a clickable node with this label, last() throws.
        val root = roots(activity).last { r -> composeNodes(r).any { it.config.getOrNull(SemanticsActions.OnClick) != null && labelled(it, text) } }
        clickText(root, text)
    }

    /**
     * Searches only the activity's own root and calls the long-click action directly instead of
     * simulating a touch, then settles so the selection bar gets laid out.
     */
    private fun longClick(activity: Activity, text: String) {
        waitFor(activity, text)
        val node = composeNodes(activity.window.decorView).first { it.config.getOrNull(SemanticsActions.OnLongClick) != null && labelled(it, text) }
        node.config[SemanticsActions.OnLongClick].action!!.invoke()
        settle()
    }

    /** The screen's search field. */
    private fun searchField(activity: Activity): SemanticsNode =
        composeNodes(activity.window.decorView).first { SemanticsActions.SetText in it.config && it.boundsInRoot.left >= 0f }

    /**
     * Null when the field has no EditableText; after Clear this reads "" rather than null, which
     * the search test relies on.
     */
    private fun searchText(activity: Activity) = searchField(activity).config.getOrNull(SemanticsProperties.EditableText)?.text

    /** A tap on the search field, then [text] typed a key at a time, as on a hardware keyboard. */
    private fun type(activity: Activity, text: String) {
        // Waits for the field's "Search…" placeholder, so the field exists before the tap.
        waitFor(activity, "Search\u2026")
        // The tap gives the field focus; without it, the key events below go to no text field.
        searchField(activity).config[SemanticsActions.OnClick].action!!.invoke()
        settle(1)
        // The virtual key map turns each character into its key events (with shift for capitals,
        // as in "Harb"), and a settle after each key lets the field take it in.
        for (event in KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            activity.dispatchKeyEvent(event)
            settle(1)
        }
    }

    /** The reader that the last click started. */
    private fun startedReader(): Intent {
        // nextStartedActivity removes the intent from the shadow's queue, so every call returns a
        // different intent; if no activity was started, the class-name assertion fails on null.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MangaReaderActivity::class.java.name, started?.component?.className)
        return started
    }

    /** Clicks the tab [label], not the closed drawer's entry of the same name (that one lies left of the window). */
    private fun clickTab(activity: Activity, label: String) {
        // Both the tab and the closed drawer's entry carry the label; the bounds check keeps only
        // nodes at or right of the window's left edge, which drops the drawer's entry.
        waitFor(activity, label)
        composeNodes(activity.window.decorView).first { it.config.getOrNull(SemanticsActions.OnClick) != null && labelled(it, label) && it.boundsInRoot.left >= 0f }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Settles once, so the tab's content gets composed before the caller reads it.
        settle()
    }

    /** MainActivity's home, then the sidebar's Discover: the Comics & Manga tabs. */
    private fun comicsTabs(): MainActivity {
        // No "open" extra, so the activity starts on its home screen.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        clickText(home.window.decorView, "Discover")
        // This settings entry appears only on the Comics & Manga tabs, so seeing it proves the
        // sidebar's Discover took effect.
        waitFor(home, "Comics & Manga settings")
        return home
    }

    /** Series 1 of the stand-in source in the library, its three chapters as the site lists them, none read. */
    private fun siteSeriesInLibrary() {
        // Built from the same class as the installed extension's first source, so the series
        // belongs to that source.
        val key = MangaKey(StandInMangaSource().id, "/series/1")
        // Chapters 3 down to 1, the order in which the site lists them, with none read, under the
        // site's "/chapter/1/n" URLs.
        val chapters = (3 downTo 1).map { ChapterEntry("/chapter/1/$it", "Chapter $it", number = it.toFloat()) }
        manga.editState { it.copy(series = mapOf(key.key() to Series(key, "Series 1", sourceName = "Stand-in Manga", inLibrary = true, chapters = chapters))) }
    }

    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun historyShowsItsEmptyCardThenTheChapterJustRead() = MangaSite().use { site ->
        ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
            installedSource(site, repo)
            // The series is stored after the install and before the tabs open, so My Library shows
            // it from its first frame.
            siteSeriesInLibrary()
            val home = comicsTabs()
            clickTab(home, "History")
            waitFor(home, "Your reading history starts here")
            // Chapter 1 read in the reader, then back to the tabs.
            clickTab(home, "My Library")
            // None of the chapters is read yet, so Start reading opens chapter 1, which later
            // becomes the History entry.
            click(home, "More")
            click(home, "Start reading")
            // Builds the reader from the intent that the click recorded, because Robolectric does
            // not start activities on its own.
            val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, startedReader()).setup()
            // "1 of 3" is the page counter, which shows once the chapter's three pages are loaded.
            waitFor(reader.get(), "1 of 3")
            // The bottom bar's slider takes only the row's free space: the buttons keep their width, the page counter its one line.
            val bar = composeNodes(reader.get().window.decorView)
            // The button only exists and has width when the slider leaves room for it in the row.
            val previous = bar.filter { labelled(it, "Previous page") }
            assertTrue(previous.map { it.size }.toString(), previous.isNotEmpty() && previous.all { it.size.width > 0 })
            val layouts = mutableListOf<TextLayoutResult>()
            // The action fills the list with the counter's text layout; a single result with one
            // line means the label did not wrap.
            bar.first { labelled(it, "1 of 3") }.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            assertEquals(1, layouts.single().lineCount)
            // Takes the reader through pause, stop and destroy, as leaving it does, before History
            // is looked at again.
            reader.pause().stop().destroy()
            clickTab(home, "History")
            waitFor(home, "Chapter 1")
            assertFalse("Your reading history starts here" in shown(home))
        }
    }

    // Native graphics measure the tabs' labels as a phone does.
    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun releasesShowTheirEmptyCardThenTheChapterTheCheckFound() = MangaSite().use { site ->
        ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
            // A second source whose site is down; its series comes first in the library.
            val down = MangaSite()
            // Installs two sources, the second reading the site "down", which is still open at
            // this point.
            installedSource(site, repo, other = down)
            siteSeriesInLibrary()
            // The key is built from the second source's class, so this series belongs to Other
            // Manga.
            val downKey = MangaKey(OtherMangaSource().id, "/series/2")
            val downSeries = Series(downKey, "Series 2", sourceName = "Other Manga", inLibrary = true, chapters = listOf(ChapterEntry("/chapter/2/1", "Chapter 1")))
            // Kotlin's map plus keeps insertion order, so putting the down series' map on the left
            // places it first in the library.
            manga.editState { it.copy(series = mapOf(downKey.key() to downSeries) + it.series) }
            // Closed only after the install, so the extension still loads both sources but every
            // request to the second one fails.
            down.close()
            val home = comicsTabs()
            clickTab(home, "Releases")
            waitFor(home, "No new releases yet")
            // Checks the full tab row in order, with Releases as the selected tab.
            assertTabBar(home.window.decorView, listOf("My Library", "Discover", "History", "Releases", "Downloads"), "Releases")
            // The site adds chapter 4; My Library's check goes past the source that is down and finds it.
            site.addChapter(1, "Chapter 4")
            clickTab(home, "My Library")
            // The header shows the check running while the site holds its answer, and clears when it ends.
            synchronized(site) {
                click(home, "Check for new chapters")
                waitFor(home, "Checking for new chapters")
            }
            // Once the block ends the site answers, the check ends and the button label comes
            // back.
            waitFor(home, "Check for new chapters")
            clickTab(home, "Releases")
            waitFor(home, "Chapter 4")
            assertFalse("No new releases yet" in shown(home))
        }
    }

    /** The size that Settings' storage card gives [label]'s row. */
    private fun sizeOf(activity: Activity, label: String): String? {
        // Reads the nodes once, so the label's row and the value's row come from the same layout.
        val nodes = composeNodes(activity.window.decorView)
        // A node's vertical centre in root coordinates.
        val centre = { n: SemanticsNode -> n.positionInRoot.y + n.size.height / 2f }
        val row = centre(nodes.first { labelled(it, label) })
        // The value is another node whose centre lies within 1 px of the label's, e.g. a label
        // centred at y=300 and a size centred at y=300.4; the first such node with one Text entry
        // is taken.
        return nodes.filter { !labelled(it, label) && kotlin.math.abs(centre(it) - row) < 1f }
            .firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text }
    }

    @Test
    fun clearImageCacheEmptiesThePageCache() {
        // A 4096-byte file in the page-image folder gives the storage card a known size to show.
        File(manga.imagesDir, "page").writeBytes(ByteArray(4096))
        val settings = open("settings?section=storage")
        waitFor(settings, "Image cache")
        // Formatter formats for the app's locale, so the expected text matches the card's wording
        // in any locale.
        assertEquals(Formatter.formatShortFileSize(app, 4096), sizeOf(settings, "Image cache"))
        click(settings, "Clear image cache")
        // Polls until the row shows zero bytes, formatted the same way.
        waitUntil { sizeOf(settings, "Image cache") == Formatter.formatShortFileSize(app, 0) }
        // The folder itself remains and is empty; list() would return null if it had been removed.
        assertEquals(emptyList<String>(), manga.imagesDir.list()!!.toList())
    }

    @Test
    fun aReleaseOpensItsOwnChapter() {
        librarySeries()
        // One release, for chapter 2 of librarySeries' series, whose URL "/series/1/2" is the one
        // the reader must receive.
        manga.editState { it.copy(releases = listOf(ReleaseEntry(key, "Series 1", "/series/1/2", "Chapter 2", null, 20, "Stand-in Manga"))) }
        val releases = open("manga?view=releases")
        // Clicking the release's chapter name must start the reader with that chapter, not the
        // series' first unread one.
        click(releases, "Chapter 2")
        val reader = startedReader()
        assertEquals(key.key(), reader.getStringExtra("series"))
        assertEquals("/series/1/2", reader.getStringExtra("chapter"))
    }

    @Test
    fun aLibraryCardOpensItsSheetAfterTheLibraryChangedAndItsRowsStandApart() {
        // Keeps the stored series, so it can be copied with a new title below.
        val series = librarySeries()
        val home = open("manga?view=library")
        click(home, "More")
        waitFor(home, "Series info")
        // The rows stand one under another.
        val rows = roots(home).flatMap { composeNodes(it) }.filter { n -> listOf("Start reading", "Series info", "Categories").any { labelled(n, it) } }
            .map { it.boundsInRoot.top }.distinct()
        assertEquals(rows.toString(), 3, rows.size)
        // Back closes the sheet.
        ShadowDialog.getLatestDialog().onBackPressed()
        settle()
        assertFalse(shown(home).toString(), "Series info" in shown(home))
        // Any change of the manga store.
        manga.editState { it.copy(series = it.series + (key.key() to series.copy(title = "Series One"))) }
        waitFor(home, "Series One")
        click(home, "More")
        waitFor(home, "Mark all as read")
        click(home, "Mark all as read")
        // Marking as read can finish after the click returns, so the store is polled for up to 10
        // s.
        val deadline = System.currentTimeMillis() + 10_000
        while (manga.findManga(key.key())!!.chapters.any { !it.read } && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(manga.findManga(key.key())!!.chapters.all { it.read })
    }

    @Test
    fun startReadingOpensTheFirstUnreadChapter() {
        librarySeries()
        val home = open("manga?view=library")
        click(home, "More")
        click(home, "Start reading")
        // Chapter 1 is read and chapter 3 is listed first, so the expected chapter 2 shows that
        // the first unread chapter is picked by number, not by list position.
        val reader = startedReader()
        assertEquals(key.key(), reader.getStringExtra("series"))
        assertEquals("/series/1/2", reader.getStringExtra("chapter"))
    }

    @Test
    fun seriesInfoOpensTheSeriesWithoutACrash() {
        librarySeries()
        val home = open("manga?view=library")
        click(home, "More")
        click(home, "Series info")
        // The activity stays open, which rules out a crash, and the sheet closes.
        assertFalse(home.isFinishing)
        assertFalse("Series info" in shown(home))
    }

    @Test
    fun categoriesFilesTheSeriesUnderANewCategoryThatMyLibraryFilters() {
        librarySeries()
        val home = open("manga?view=library")
        click(home, "More")
        click(home, "Categories")
        waitFor(home, "Edit categories \u00b7 Series 1")
        // The editor is the newest root; setting the text of its first text field names the new
        // category.
        composeNodes(roots(home).last()).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Favourites"))
        click(home, "Create")
        // "1 series" shows that the new category already holds Series 1.
        waitFor(home, "1 series")
        assertEquals(listOf("Favourites"), manga.findManga(key.key())!!.categories)
        click(home, "Done")
        // A series outside the category joins the library; the category menu then shows Series 1 alone.
        val other = MangaKey(5L, "/series/2")
        manga.editState { it.copy(series = it.series + (other.key() to Series(other, "Series 2", inLibrary = true))) }
        waitFor(home, "Series 2")
        click(home, "All categories")
        waitFor(home, "Favourites")
        // The menu entry is clicked through the activity's root, where the menu's text is looked
        // up.
        clickText(home.window.decorView, "Favourites")
        // The filter applies after recomposition, so Series 2's card is polled until it goes, for
        // up to 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while ("Series 2" in shown(home) && System.currentTimeMillis() < deadline) settle(1)
        assertFalse(shown(home).toString(), "Series 2" in shown(home))
        assertTrue("Series 1" in shown(home))
    }

    @Test
    fun manageCategoriesInTheCategoryMenuOpensTheEditorAndANewCategoryShowsInTheMenu() {
        librarySeries()
        val home = open("manga?view=library")
        click(home, "All categories")
        waitFor(home, "Manage categories\u2026")
        clickText(home.window.decorView, "Manage categories\u2026")
        waitFor(home, "Manage categories")
        composeNodes(roots(home).last()).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Favourites"))
        click(home, "Create")
        waitFor(home, "Favourites")
        // A category created from Manage categories is not applied to any series.
        assertEquals(emptyList<String>(), manga.findManga(key.key())!!.categories)
        click(home, "Done")
        assertFalse(shown(home).toString(), "Manage categories" in shown(home))
        click(home, "All categories")
        waitFor(home, "Favourites")
    }

    @Test
    fun downloadQueuesTheUnreadChaptersAndRemoveTakesTheSeriesOutOfMyLibrary() {
        librarySeries()
        val home = open("manga?view=library")
        click(home, "More")
        click(home, "Download unread chapters")
        // Read straight after the click, without waiting: the two unread chapters, 3 and 2, are
        // already queued, and the read chapter 1 is not.
        assertEquals(setOf("/series/1/3", "/series/1/2"), manga.mangaStore.state.value.downloads.map { it.chapterUrl }.toSet())
        click(home, "More")
        click(home, "Remove from library")
        val deadline = System.currentTimeMillis() + 10_000
        while ("Series 1" in shown(home) && System.currentTimeMillis() < deadline) settle(1)
        assertFalse(shown(home).toString(), "Series 1" in shown(home))
        // The series leaves the store, not only My Library's list.
        assertFalse(key.key() in manga.mangaStore.state.value.series)
    }

    @Test
    fun aLongPressSelectsASeriesAndShowsTheSelectionBar() {
        librarySeries()
        val home = open("manga?view=library")
        longClick(home, "Series 1")
        // The long press switches the library into selection mode and shows the count.
        waitFor(home, "1 selected")
        click(home, "Mark all read")
        val deadline = System.currentTimeMillis() + 10_000
        while (manga.findManga(key.key())!!.chapters.any { !it.read } && System.currentTimeMillis() < deadline) settle(1)
        // The selection bar's action marks all chapters of the selected series as read.
        assertTrue(manga.findManga(key.key())!!.chapters.all { it.read })
    }

    @Test
    fun theReadersChapterListOpensWithTheCKey() {
        librarySeries()
        val home = open("manga?view=library")
        click(home, "More")
        click(home, "Start reading")
        val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, startedReader()).setup().get()
        settle()
        // Both key down and key up are sent for C.
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C))
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_C))
        // The chapter list's filter placeholder shows that the list is open, and chapter 3 listed
        // in it shows the whole series.
        waitFor(reader, "Find a chapter\u2026")
        assertTrue(shown(reader).toString(), "Chapter 3" in shown(reader))
    }

    // The source is installed as an extension, so the loads of the extensions that the app starts with keep it.
    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun aDownloadedChapterReadsWithTheSiteDown() = ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
        val site = MangaSite()
        // Installed before the series is stored, so that series keys to the only source that is
        // loaded.
        installedSource(site, repo)
        // installedSource loads exactly one source here, so single() yields its id.
        val key = MangaKey(manga.sourcesState.value.keys.single(), "/series/1")
        manga.editState { it.copy(series = mapOf(key.key() to Series(key, "Series 1", inLibrary = true))) }
        // Runs the release worker's work directly and waits for it; selectChapter must then find a
        // chapter, since its result is asserted non-null.
        runBlocking { TestListenableWorkerBuilder<ReleaseWorker>(app).build().doWork() }
        val chapter = MangaDownloadManager.selectChapter(manga.findManga(key.key())!!)!!
        manga.downloadChapters(key.key(), listOf(chapter.url), false)
        // downloadChapters asked the system to start DownloadService; the test starts it from that
        // recorded intent, as the system would.
        Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 20_000
        // Waits until the single download is DONE; only after that is the site closed.
        while (manga.mangaStore.state.value.downloads.singleOrNull()?.state != DownloadState.DONE && System.currentTimeMillis() < deadline) settle(1)
        // From here on, only the downloaded chapter can be read.
        site.close()

        val home = open("manga?view=library")
        click(home, "More")
        click(home, "Start reading")
        val reader = Robolectric.buildActivity(MangaReaderActivity::class.java, startedReader()).setup().get()
        // The downloaded chapter opens without the site and shows its first page of three.
        waitFor(reader, "1 of 3")
        // With "Continue across chapter boundaries" on (as by default), Next on the last page opens the next chapter, not
        // downloaded: the closed site refuses it and the reader says why; a site whose host name can't be resolved, that the
        // phone is offline.
        repeat(3) { reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); settle() }
        // This deadline is also the base of the accept loop's deadline further down.
        val failed = System.currentTimeMillis() + 20_000
        while (shown(reader).none { it.startsWith("Failed to connect to") } && System.currentTimeMillis() < failed) settle(1)
        assertTrue(shown(reader).toString(), shown(reader).any { it.startsWith("Failed to connect to") })
        // Names ending in .invalid never resolve, so the reader's next attempt fails on the name,
        // which the reader reports as being offline.
        StandInMangaSource.siteUrl = "http://plothaven-site.invalid"
        click(reader, "Try again")
        waitFor(reader, "You're offline and this chapter isn't downloaded.")
        // A load left for another chapter is no error: chapter 2 waits on a site that doesn't answer while chapter 1 is
        // picked in the chapter list; the site then hangs up.
        java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { silent ->
            StandInMangaSource.siteUrl = "http://127.0.0.1:${silent.localPort}"
            // A 50 ms accept timeout makes accept() fail quickly; runCatching turns that into
            // null, and the loop settles between tries.
            silent.soTimeout = 50
            click(reader, "Try again")
            var held: java.net.Socket? = null
            // Loops until the reader's request has connected, so chapter 1 is picked while chapter
            // 2's load is still waiting.
            while (held == null && System.currentTimeMillis() < failed + 20_000) { settle(1); held = runCatching { silent.accept() }.getOrNull() }
            reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C))
            reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_C))
            waitFor(reader, "Find a chapter\u2026")
            click(reader, "Chapter 1")
            // Chapter 1 is downloaded, so its first page shows even though the site never
            // answered.
            waitFor(reader, "Page 1")
            // Closing the held connection ends chapter 2's abandoned load with a failure.
            held!!.close()
        }
        val hungUp = System.currentTimeMillis()
        // Settles for 2 s and checks after every settle that "Try again" never appears: the failed
        // load was for a chapter no longer shown.
        while (System.currentTimeMillis() < hungUp + 2_000) { settle(1); assertFalse(shown(reader).toString(), "Try again" in shown(reader)) }
    }

    /** Starts the download service that the app asked the system for, as the system does. */
    private fun runDownloadService(): DownloadService {
        // Consumes the service intent that the app asked for and checks that it targets
        // DownloadService.
        val start = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, start?.component?.className)
        // create and startCommand run the service as the system would; the built service is
        // returned so the test can check whether it stopped itself.
        return Robolectric.buildService(DownloadService::class.java, start).create().startCommand(0, 1).get()
    }

    /**
     * Settles for up to 20 s until the condition holds, then asserts it without a message.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(condition())
    }

    /**
     * A getter, so each use reads the store's current download list.
     */
    private val downloads get() = manga.mangaStore.state.value.downloads

    /** Series 1 of the stand-in site in the library and its unread chapters queued from My Library's card; then [test]. */
    private fun withUnreadChaptersQueued(test: (MangaSite, Activity) -> Unit) = MangaSite().use { site ->
        ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
            installedSource(site, repo)
            // Stores the series after the install, so its three unread chapters are queued from My
            // Library's card.
            siteSeriesInLibrary()
            val home = comicsTabs()
            clickTab(home, "My Library")
            click(home, "More")
            click(home, "Download unread chapters")
            // The test continues with the site, so it can hold or break it, and with the tabs open
            // on My Library.
            test(site, home)
        }
    }

    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun theDownloadsTabRetriesAFailedDownloadClearsTheFinishedOnesAndShowsTheirSize() = withUnreadChaptersQueued { site, home ->
        // The site's pages fail while the queue first runs.
        site.pagesDown = true
        runDownloadService()
        clickTab(home, "Downloads")
        waitFor(home, "Retry failed")
        // All three unread chapters end up FAILED before the site is repaired.
        waitUntil { downloads.size == 3 && downloads.all { it.state == DownloadState.FAILED } }
        site.pagesDown = false
        // Retry failed re-queues the downloads; the app asks for the service again, so it must be
        // started again.
        click(home, "Retry failed")
        runDownloadService()
        // Also waits until the Retry failed button is gone, since it shows only while failures
        // remain.
        waitUntil { downloads.all { it.state == DownloadState.DONE } && "Retry failed" !in shown(home) }
        // Chapter 3's pages are on the phone under the installed source's key.
        assertTrue(manga.isChapterDownloaded(MangaKey(manga.sourcesState.value.keys.single(), "/series/1"), "/chapter/1/3"))
        // The footer's size text is built from calculateDownloadSize, formatted for the app's
        // locale.
        waitFor(home, Formatter.formatShortFileSize(app, manga.calculateDownloadSize()) + " of chapters on this phone")
        click(home, "Clear finished")
        waitFor(home, "No downloads yet")
        // Clear finished removes the DONE entries, leaving the queue empty.
        assertEquals(emptyList<Any>(), downloads)
    }

    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun cancelAllEmptiesAHeldDownloadQueue() = withUnreadChaptersQueued { site, home ->
        // The site answers nothing until the queue is cancelled.
        val service = synchronized(site) {
            runDownloadService().also {
                clickTab(home, "Downloads")
                waitUntil { downloads.any { it.state == DownloadState.DOWNLOADING } }
                click(home, "Cancel all")
                waitFor(home, "No downloads yet")
            }
        }
        // The held chapter, answered now, stays cancelled: the queue ends with nothing listed or saved.
        waitUntil { shadowOf(service).isStoppedBySelf }
        assertEquals(emptyList<Any>(), downloads)
        // No bytes remain on the phone from the cancelled chapter.
        assertEquals(0L, manga.calculateDownloadSize())
    }

    /** The stand-in extension from a catalogue whose key is [catalogueKey], signed with [cert], as the package manager reports it. */
    private fun offerExtension(repo: ExtensionRepoServer, cert: ByteArray, site: MangaSite, other: MangaSite? = null) {
        val sources = listOf(ExtensionRepoServer.Source(StandInMangaSource().id, "Stand-in Manga", "en", site.url)) +
            listOfNotNull(other?.let { ExtensionRepoServer.Source(OtherMangaSource().id, "Other Manga", "en", it.url) })
        // Publishes the extension on the repository, with its package file served under the
        // repository's own URL.
        repo.addExtension(ExtensionRepoServer.Extension("Tachiyomi: Stand-in", pkg, ExtensionRepoServer.Resources("${repo.url}/apk/$pkg.apk", "icon.png"),
            "1.4", 3, "1.4.3", 1, sources), byteArrayOf(0x50, 0x4b))
        // Fetches the repository's protobuf index, as the app would.
        val index = OkHttpClient().newCall(Request.Builder().url("${repo.url}/index.pb").build()).execute().use { it.body!!.bytes() }
        // Decodes the index into the catalogue state, so the app lists the extension without
        // fetching the index itself.
        manga.catalogState.value = CachedCatalog.from(ProtoBuf.decodeFromByteArray<ProtoStore>(index))
        val info = PackageInfo().apply {
            packageName = pkg
            versionName = "1.4.3"
            longVersionCode = 3
            reqFeatures = arrayOf(FeatureInfo().apply { name = "tachiyomi.extension" })
            // The certificate is [cert]: catalogueKey to match the repository's key, or any other
            // bytes to be refused.
            signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature(cert))) }
            applicationInfo = ApplicationInfo().apply {
                metaData = Bundle().apply {
                    // Class names joined with ";", one per source the extension loads, in the same
                    // order as the sources above.
                    putString("tachiyomi.extension.class", listOfNotNull(StandInMangaSource::class.java, other?.let { OtherMangaSource::class.java }).joinToString(";") { it.name })
                    putString("tachiyomix.name", "Tachiyomi: Stand-in")
                }
            }
        }
        val pm = shadowOf(app.packageManager)
        // Registers the same info for the download path in the cache and for the installed path,
        // so the package manager reports it for either file.
        for (file in listOf(File(app.cacheDir, "$pkg.apk"), File(app.filesDir, "extensions/$pkg.apk"))) pm.setPackageArchiveInfo(file.absolutePath, info)
    }

    /**
     * The extension's package name, used by the repository listing, the package info and
     * installExtension.
     */
    private val pkg = "eu.kanade.tachiyomi.extension.en.standin"
    /**
     * The key whose SHA-256 each ExtensionRepoServer is created with, and which a matching
     * extension is signed with.
     */
    private val catalogueKey = byteArrayOf(1, 2, 3)
    /**
     * Lowercase hex with two digits per byte, so a 32-byte digest gives 64 characters.
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * The stand-in extension installed from the catalogue and its sources on: the stand-in's, and [other]'s second
     * source when given; [setupDone] leaves the first-run hint out.
     */
    private fun installedSource(site: MangaSite, repo: ExtensionRepoServer, setupDone: Boolean = true, other: MangaSite? = null) {
        // Set before the install, so the sources read the right sites when they are created.
        StandInMangaSource.siteUrl = site.url
        other?.let { OtherMangaSource.otherUrl = it.url }
        offerExtension(repo, catalogueKey, site, other)
        // Runs the install to its end before the source ids are read.
        runBlocking { manga.installExtension(pkg) }
        val ids = manga.sourcesState.value.keys
        // Turns on every loaded source, and with setupDone true the first-run hint stays hidden.
        manga.editState { it.copy(prefs = it.prefs.copy(enabledSources = ids, setupDone = setupDone)) }
        val deadline = System.currentTimeMillis() + 10_000
        // Sleeps instead of settling until combinedState shows every loaded source enabled; after
        // 10 s it goes on without asserting.
        while (manga.combinedState.value.count { it.id in ids && it.enabled } < ids.size && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun toggleOf(activity: Activity, label: String): SemanticsNode {
        val nodes = roots(activity).flatMap { composeNodes(it) }
        // The bounds of the first node labelled [label], across the activity and all dialogs.
        val row = nodes.first { labelled(it, label) }.boundsInRoot
        // Takes the toggle whose vertical centre lies closest to the label's row; minBy throws if
        // no node has a toggle state.
        return nodes.filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .minBy { kotlin.math.abs(it.boundsInRoot.center.y - row.center.y) }
    }

    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun anExtensionRefusedForItsSignatureSaysWhyAndItsSourceStaysOff() =
        refusedInstallFrom { comicsTabs().also { clickTab(it, "Discover"); click(it, "Sources") } }

    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun settingsChooseSourcesOpensDiscoversSourcesSheet() = refusedInstallFrom {
        // Opens the same sources sheet through Settings' Sources tab and Choose sources.
        comicsTabs().also {
            click(it, "Comics & Manga settings")
            clickTab(it, "Sources")
            click(it, "Choose sources")
            waitFor(it, "Find a source\u2026")
        }
    }

    /** An extension signed with another key offered by the repository; [open] shows a sources sheet. */
    private fun refusedInstallFrom(open: () -> Activity) = MangaSite().use { site ->
        ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
            StandInMangaSource.siteUrl = site.url
            // Signed with bytes other than catalogueKey, so the signature does not match the
            // repository's key.
            offerExtension(repo, byteArrayOf(9, 9), site)
            manga.editState { it.copy(prefs = it.prefs.copy(setupDone = true)) }
            // The sheet is opened only after the offer is in place.
            refusedInstall(open(), repo)
        }
    }

    /** In the open sources sheet: the stand-in's switch shows its install running until the refused install ends. */
    private fun refusedInstall(activity: Activity, repo: ExtensionRepoServer) {
        waitFor(activity, "Stand-in Manga")
        // The repository answers only once the row has shown the install running (its handler holds the server's lock).
        synchronized(repo) {
            // Clicks the switch nearest the row's label, which starts the install.
            toggleOf(activity, "Stand-in Manga").config[SemanticsActions.OnClick].action!!.invoke()
            // The row shows its install running while the repository's answer is held.
            waitFor(activity, "English · Loading…")
        }
        val deadline = System.currentTimeMillis() + 20_000
        // The refused install ends with a toast, which is polled for.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) settle(1)
        assertEquals("Stand-in wasn't loaded: Signed by an untrusted key", ShadowToast.getTextOfLatestToast())
        // combinedState holds the one source, and it stays off.
        assertFalse(manga.combinedState.value.single().enabled)
        // The install has ended: its row no longer shows it running.
        val ended = System.currentTimeMillis() + 10_000
        // The row's running state can clear after the toast, so it is polled for up to 10 s.
        while ("English · Loading…" in shown(activity) && System.currentTimeMillis() < ended) settle(1)
        assertFalse(shown(activity).toString(), "English · Loading…" in shown(activity))
    }

    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun aDiscoverSearchOpensAResultsSeries() = MangaSite().use { site ->
        ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
            installedSource(site, repo)
            // The q parameter opens Discover already searching for "Series 25".
            val discover = open("manga?view=discover&q=Series 25")
            click(discover, "Series 25")
            // The series' screen (manga/series/<id>) replaces the tabs.
            val deadline = System.currentTimeMillis() + 10_000
            // The tabs' title goes once the series' screen takes their place.
            while ("Comics & Manga" in shown(discover) && System.currentTimeMillis() < deadline) settle(1)
            assertFalse(discover.isFinishing)
            assertFalse(shown(discover).toString(), "Comics & Manga" in shown(discover))
        }
    }

    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class])
    fun aTypedSearchShowsItsQueryAndFindsItsSeriesOrTheNoResultsStateAndClearEmptiesIt() = MangaSite().use { site ->
        ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
            site.addSeries("Harbour Lights", "Author 1", listOf("Drama"))
            site.addSeries("The Harbinger", "Author 2", listOf("Action"))
            installedSource(site, repo)
            val discover = comicsTabs()
            clickTab(discover, "Discover")
            type(discover, "Harb")
            waitFor(discover, "Harbour Lights")
            waitFor(discover, "The Harbinger")
            // The field shows exactly what was typed.
            assertEquals("Harb", searchText(discover))
            // The query narrows the results, so numbered series such as Series 1 are absent.
            assertFalse(shown(discover).toString(), "Series 1" in shown(discover))
            // The field's clear icon empties the query and drops its results.
            click(discover, "Clear")
            // Results go after recomposition, so they are polled for up to 10 s.
            val deadline = System.currentTimeMillis() + 10_000
            while ("Harbour Lights" in shown(discover) && System.currentTimeMillis() < deadline) settle(1)
            // The field holds an empty string, not a missing one.
            assertEquals("", searchText(discover))
            assertFalse(shown(discover).toString(), "Harbour Lights" in shown(discover) || "The Harbinger" in shown(discover))
            type(discover, "Tidewater")
            // A query with no match shows the no-results state, quoting the query.
            waitFor(discover, "No results for \u201cTidewater\u201d")
            click(discover, "Change sources")
            // Change sources opens the sources sheet, whose Done button is waited for.
            waitFor(discover, "Done")
            assertTrue(shown(discover).toString(), "Stand-in Manga" in shown(discover))
        }
    }

    // A tall window, so that the sources sheet lays out all its rows.
    @Test
    @Config(qualifiers = "w411dp-h2000dp", shadows = [ParentFirstDelegateLastClassLoader::class])
    fun theFirstRunHintExplainsTheSourcesAndOpensThem() = MangaSite().use { site ->
        ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
            // The catalogue also offers an extension of three sources: two in English, one for all languages.
            repo.addExtension(ExtensionRepoServer.Extension("Tachiyomi: Scans", "eu.kanade.tachiyomi.extension.all.scans",
                ExtensionRepoServer.Resources("${repo.url}/apk/scans.apk", "icon.png"), "1.4", 1, "1.4.1", 1,
                listOf(ExtensionRepoServer.Source(101, "Zeta Scans", "en", site.url), ExtensionRepoServer.Source(102, "beta Comics", "en", site.url),
                    ExtensionRepoServer.Source(103, "Omni Comics", "all", site.url))), byteArrayOf(0x50, 0x4b))
            // setupDone false keeps the first-run hint on Discover.
            installedSource(site, repo, setupDone = false)
            val discover = open("manga?view=discover")
            waitFor(discover, "Use our recommended English sources to get started. Adult-only sources are never included.")
            assertTrue(shown(discover).toString(), shown(discover).containsAll(listOf("Not now", "Continue")))
            click(discover, "Choose sources")
            waitFor(discover, "Done")
            // The sheet lists the sources by language ("all" before "en"), then by name whatever its case.
            val names = listOf("Omni Comics", "beta Comics", "Stand-in Manga", "Zeta Scans")
            // Rows of the newest root (the sheet) for the four names, sorted from top to bottom.
            val rows = composeNodes(roots(discover).last()).filter { n -> names.any { labelled(n, it) } }.sortedBy { it.boundsInRoot.top }
            assertEquals(names, rows.map { n -> names.single { labelled(n, it) } })
            // The source for all languages reads "Multi", as Discover's rows say.
            assertTrue(visibleText(roots(discover).last()).toString(), visibleText(roots(discover).last()).any { it.startsWith("Multi") })
            // Choosing sources from the hint also completes the first-run setup.
            assertTrue(manga.mangaState.value.prefs.setupDone)
        }
    }

    @Test
    @Config(shadows = [ParentFirstDelegateLastClassLoader::class], qualifiers = "w400dp-h1400dp")
    fun aSearchOverTwoSourcesShowsItsProgressStopEndsItAndMoreResultsAddsAPage() = MangaSite().use { site ->
        MangaSite().use { other ->
            ExtensionRepoServer("Stand-in repo", sha256(catalogueKey)).use { repo ->
                installedSource(site, repo, other = other)
                val discover = comicsTabs()
                clickTab(discover, "Discover")
                // The sources are searched by name, Other Manga first; the stand-in's site answers nothing until the search is stopped.
                synchronized(site) {
                    type(discover, "Series")
                    waitFor(discover, "Results for \u201cSeries\u201d")
                    waitFor(discover, "Searching 1 of 2 sources\u2026")
                    click(discover, "Stop")
                    waitFor(discover, "Stopped")
                    // Stop also removes the progress line.
                    assertFalse(shown(discover).toString(), "Searching 1 of 2 sources\u2026" in shown(discover))
                }
                // Retry searches both sources again, now with nothing held.
                click(discover, "Retry")
                // Each source's row shows its own Series 1, so the title appears twice.
                waitUntil { shown(discover).count { it == "Series 1" } == 2 }
                // Each source found 25: its row shows the first 20, then More results.
                val toMoreResults = {
                    for (row in composeNodes(discover.window.decorView).filter { SemanticsProperties.HorizontalScrollAxisRange in it.config && SemanticsActions.ScrollToIndex in it.config }) {
                        // Index 20 is the 21st item, the More results button after a row's first
                        // 20 results.
                        row.config[SemanticsActions.ScrollToIndex].action!!(20)
                    }
                    settle()
                }
                toMoreResults()
                // Stop while the sites hold More results' page: the row says Stopped over its first page.
                synchronized(site) {
                    synchronized(other) {
                        // Both sites are held, so More results' page cannot arrive before Stop is
                        // clicked.
                        click(discover, "More results")
                        waitFor(discover, "Searching 1 of 2 sources\u2026")
                        click(discover, "Stop")
                        waitFor(discover, "Stopped")
                    }
                }
                // A site answers one request at a time, so once each has answered another the held page is answered too;
                // nothing shows when it would have landed, so the row is watched for a while: the late page doesn't land.
                for (s in listOf(site, other)) OkHttpClient().newCall(Request.Builder().url("${s.url}/api/popular").build()).execute().close()
                val watched = System.currentTimeMillis() + 2_000
                while (System.currentTimeMillis() < watched) {
                    settle(1)
                    // Each check over the 2 s requires Stopped to stay on screen and both rows to
                    // still read " 20 results".
                    assertTrue(shown(discover).toString(), "Stopped" in shown(discover) && shown(discover).count { it.endsWith(" 20 results") } == 2)
                }
                // Retry loads the row again, and its More results then adds the next page.
                click(discover, "Retry")
                // Waits until the rows have reloaded, not stopped and showing their first page,
                // before scrolling to More results again.
                waitUntil { "Stopped" !in shown(discover) && "Series 1" in shown(discover) }
                toMoreResults()
                click(discover, "More results")
                // Series 21 is the first title of the second page.
                waitFor(discover, "Series 21")
            }
        }
    }
}

package top.almedor.plothaven

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.R2BasicWebView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import top.almedor.plothaven.feature.reader.MangaReaderActivity
import unnamed.ChapterEntry
import unnamed.ImportItem
import unnamed.ImportState
import unnamed.MangaKey
import unnamed.SelectionActionCallback
import unnamed.Series
import unnamed.StreamWriter

/** The notebook of every book's annotations, the magic shelves and the reading stats, from the app's start. */
@RunWith(AppRunner::class)
class NotebookShelvesStatsTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private val container get() = (app as PlotHavenApp).container

    private fun epub(title: String, author: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            for ((name, text) in listOf(
                "mimetype" to "application/epub+zip",
                "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""",
                "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">urn:uuid:$title</dc:identifier><dc:title>$title</dc:title><dc:creator>$author</dc:creator><dc:subject>Sea stories</dc:subject><dc:language>en</dc:language></metadata><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>""",
                "OEBPS/c1.xhtml" to "<html><body><h1>One</h1><p>The harbor and the lighthouse.</p></body></html>",
            )) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    private fun import(title: String, author: String): String {
        val library = container.library
        settle()
        val name = "$title.epub"
        library.booksFlow.update { it + ImportItem(name, name, ImportState.COPYING, null, null) }
        runBlocking { library.importFile(name, name, StreamWriter { it.write(epub(title, author)) }) }
        return library.snapshot().books.first { it.title == title }.id
    }

    /** From MainActivity's home: the book's card opens its screen, whose "Read" starts the reader. */
    private fun openReader(title: String): ActivityController<EbookReaderActivity> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { title in visibleText(home.window.decorView) }
        clickText(home.window.decorView, title)
        waitFor { "Edit details" in visibleText(home.window.decorView) }
        clickText(home.window.decorView, "Read")
        var started: android.content.Intent? = null
        waitFor { Thread.sleep(20); shadowOf(home).nextStartedActivity?.let { started = it }; started?.component?.className == EbookReaderActivity::class.java.name }
        return Robolectric.buildActivity(EbookReaderActivity::class.java, started).setup().also { settle() }
    }

    /** Starts the app and opens the sidebar's entry [label], as a user does. */
    private fun openFromSidebar(label: String): View {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val root = home.window.decorView
        clickText(root, "Open navigation")
        clickText(root, label)
        return root
    }

    /** Every window's root view: the activity's, dialogs' and popups' (a dropdown menu is a popup window). */
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }

    private fun shown(): List<String> = windows().flatMap { visibleText(it) }

    private fun click(text: String) {
        shown() // lays the windows out (Robolectric draws no frames)
        val window = windows().lastOrNull { view -> nodes(view).any { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) } }
            ?: throw AssertionError("no \"$text\" to click in ${shown()}")
        clickText(window, text)
    }

    private fun nodes(v: View): List<SemanticsNode> =
        ((v as? RootForTest)?.let { r -> generateSequence(listOf(r.semanticsOwner.rootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList() } ?: emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /** Types [text] into the text field that shows [label] (its label or placeholder). */
    private fun type(label: String, text: String) {
        val field = windows().flatMap { nodes(it) }.last { SemanticsActions.SetText in it.config && label in texts(it) + it.children.flatMap(::texts) }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    /** Scrolls the notebook's list past its header and tag chips, as a user scrolls down to the rows. */
    private fun scrollToRows(root: View, index: Int = 2) {
        val list = nodes(root).first { SemanticsActions.ScrollToIndex in it.config }
        list.config[SemanticsActions.ScrollToIndex].action!!(index)
        settle()
    }

    private fun waitFor(what: () -> Boolean) {
        var tries = 0
        while (!what() && tries++ < 100) settle(1)
    }

    /** Selects [text] on the reader's page and picks [action] in the reader's selection menu. */
    private fun select(reader: EbookReaderActivity, action: Int, text: String) {
        fun page(v: View): R2BasicWebView? =
            v as? R2BasicWebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { page(g.getChildAt(it)) } }
        val web = page(reader.window.decorView)!!
        // What the platform hands the web view when the user starts selecting text.
        val platform = object : ActionMode.Callback2() {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        web.startActionMode(platform, ActionMode.TYPE_FLOATING)!!.menu.performIdentifierAction(action, 0)
        // The reader reads the selection with the page's JavaScript, which Robolectric's WebView doesn't run: answer as the page would.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("\"$text\"")
        settle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHighlightAndANoteMadeInTheReaderAreListedInTheNotebookAndFilterByKind() {
        import("The Harbor", "Ann Author")
        val reader = openReader("The Harbor").get()
        select(reader, SelectionActionCallback.HIGHLIGHT, "lighthouse")
        select(reader, SelectionActionCallback.NOTE, "harbor")
        val sheet = ShadowDialog.getShownDialogs().last().window!!.decorView
        type("Note", "Where the boats wait")
        assertEquals(0, purplePixels(sheet))
        clickText(sheet, "Save")
        reader.finish()
        settle()

        val root = openFromSidebar("Notebook")
        waitFor { "Highlights \u00b7 2" in visibleText(root) }
        scrollToRows(root)
        val all = visibleText(root)
        assertTrue(all.toString(), all.containsAll(listOf("Notebook", "Highlights \u00b7 2", "Notes \u00b7 1", "Bookmarks \u00b7 0", "\u201clighthouse\u201d", "\u201charbor\u201d", "Where the boats wait")))
        // The note and the tag chips are drawn in the app's colours.
        assertEquals(0, purplePixels(root, "Where the boats wait"))
        scrollToRows(root, 0)
        assertEquals(0, purplePixels(root, "All"))
        scrollToRows(root)
        // A search narrows the list to the note that matches it; the search field's \u00d7 clears it.
        scrollToRows(root, 0)
        val search = nodes(root).first { SemanticsActions.SetText in it.config }
        search.config[SemanticsActions.SetText].action!!(AnnotatedString("boats"))
        settle()
        scrollToRows(root)
        assertTrue(visibleText(root).toString(), "Where the boats wait" in visibleText(root) && "\u201clighthouse\u201d" !in visibleText(root))
        scrollToRows(root, 0)
        clickText(root, "Clear")
        scrollToRows(root)
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(listOf("Search annotations\u2026", "\u201clighthouse\u201d")))
        clickText(root, "Notes \u00b7 1")
        scrollToRows(root)
        val notes = visibleText(root)
        assertTrue(notes.toString(), "Where the boats wait" in notes && "\u201clighthouse\u201d" !in notes)
        clickText(root, "Bookmarks \u00b7 0")
        scrollToRows(root)
        assertTrue(visibleText(root).toString(), "No bookmarks yet" in visibleText(root))
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aMagicShelfWithAnAuthorsIncludesAnyRuleIsEditedAndDeleted() {
        import("The Harbor", "Ann Author")
        import("Night Tide", "Ben Writer")
        import("Far Field", "Cal Other")
        // The sidebar's "New magic shelf" opens the editor; its rule is built through the field, condition and value menus.
        val root = openFromSidebar("New magic shelf")
        type("Name", "Two friends")
        for (row in listOf("Field", "Authors", "Condition", "Includes Any", "Add a value", "Ann Author", "Add a value", "Ben Writer")) click(row)
        waitFor { "2 books match in this library." in visibleText(root) }
        clickText(root, "Save")
        // The shelf is in the sidebar; it lists the books of either author.
        clickText(root, "Open navigation")
        clickText(root, "Two friends")
        waitFor { "Night Tide" in visibleText(root) }
        val listed = visibleText(root)
        assertTrue(listed.toString(), listed.containsAll(listOf("The Harbor", "Night Tide")) && "Far Field" !in listed)
        // Editing it shows the rule's two names as chips; a new name sticks.
        clickText(root, "Edit shelf")
        waitFor { "Edit magic shelf" in visibleText(root) }
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(listOf("Ann Author", "Ben Writer", "2 books match in this library.")))
        // The chips are the app's outlined buttons (no Material lavender); a tap takes the name out of the rule.
        assertEquals(0, purplePixels(root, "Ben Writer"))
        clickText(root, "Ben Writer")
        waitFor { "1 book matches in this library." in visibleText(root) }
        type("Name", "Old friends")
        clickText(root, "Save")
        clickText(root, "Open navigation")
        assertTrue(visibleText(root).toString(), "Old friends" in visibleText(root) && "Two friends" !in visibleText(root))
        clickText(root, "Old friends")
        clickText(root, "Edit shelf")
        clickText(root, "Delete")
        clickText(root, "Open navigation")
        assertFalse(visibleText(root).toString(), "Old friends" in visibleText(root))
    }

    /** Series 1 in the Comics & Manga library, its one chapter downloaded (a page in an archive), so that it reads without its source. */
    private fun downloadedSeries() {
        val manga = container.mangaDownloads
        val key = MangaKey(5L, "/series/1")
        val chapter = ChapterEntry("/series/1/1", "Chapter 1", number = 1f)
        manga.editState { it.copy(series = mapOf(key.key() to Series(key, "Series 1", inLibrary = true, chapters = listOf(chapter), detailsLoaded = true))) }
        ZipOutputStream(manga.chapterFile(key, chapter.url).apply { parentFile!!.mkdirs() }.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("001.png"))
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip)
            zip.closeEntry()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun readingStatsShowThisPhonesReadingAfterABookWasRead() {
        import("The Harbor", "Ann Author")
        // The reader stays open for a while, then the user leaves it.
        // The session times itself by the wall clock, which settle doesn't move: the reader stays open over a second of it.
        openReader("The Harbor").also { settle(30); Thread.sleep(1_500) }.pause().stop().destroy()
        settle()
        // After that one session the counts read in the singular.
        val first = visibleText(openFromSidebar("Reading stats"))
        assertTrue(first.toString(), first.any { it.endsWith(" \u00b7 1 day of reading") } && first.any { it.startsWith("Reading ") && it.endsWith(" \u00b7 1 session") })
        // A manga chapter read the same way, started from the Comics & Manga library card's Start reading.
        downloadedSeries()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", "manga?view=library")).setup()
        waitFor { "More" in shown() }
        click("More")
        click("Start reading")
        val manga = Robolectric.buildActivity(MangaReaderActivity::class.java, shadowOf(app as Application).nextStartedActivity).setup()
        waitFor { Thread.sleep(20); "1 of 1" in visibleText(manga.get().window.decorView) }
        manga.also { settle(30); Thread.sleep(1_500) }.pause().stop().destroy()
        settle()
        val root = openFromSidebar("Reading stats")
        val stats = visibleText(root)
        // The book's subject is the session's genre.
        assertTrue(stats.toString(), stats.containsAll(listOf("Reading stats", "Genres", "Sea stories", "Recent", "The Harbor", "Series 1")))
        assertTrue(stats.toString(), stats.any { it.startsWith("1 day streak") })
        assertFalse(stats.toString(), "No reading yet. Time spent in a book shows here." in stats)
        // Each recent session names what was read in it.
        assertTrue(stats.toString(), stats.any { it.endsWith(" \u00b7 EPUB") } && stats.any { it.endsWith(" \u00b7 Manga") })
    }
}

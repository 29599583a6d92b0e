/*
 * Drives MainActivity under Robolectric through the views and Compose semantics it shows. It
 * covers importing picked files, then a book's screen with its details, reading status, shelves,
 * edits, online lookup and removal. imported seeds the library directly, and open starts
 * MainActivity with an optional route such as book/<id>. Imports and lookups finish on other
 * threads, so the tests wait with waitFor, which settles and sleeps until a condition holds. nodes
 * and retype reach text fields through semantics actions, and topDialog gives the window of the
 * newest sheet or dialog.
 */
package top.almedor.plothaven

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import top.almedor.plothaven.stubs.MetadataProviderServer
import unnamed.Event3
import unnamed.ImportItem
import unnamed.ImportState
import unnamed.ProviderRedirect
import unnamed.StreamWriter

/** Adding books from the top bar, and a book's screen: details, status, shelves, edit, online lookup, removal. */
// The sheets' drag handle polls its place every frame; under the legacy graphics shadows that grows without end.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AppRunner::class)
class BookScreenTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    /**
     * Read on each access, so every use sees the current test's application.
     */
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The cast holds only when the runner's application is PlotHavenApp.
     */
    private val library get() = (app as PlotHavenApp).container.library

    private fun zip(vararg entries: Pair<String, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        // Entries are written in the given order, so mimetype comes first.
        ZipOutputStream(out).use { zip -> entries.forEach { (name, bytes) -> zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry() } }
        return out.toByteArray()
    }

    /**
     * A one-chapter EPUB whose package gives the title, English as language and Harbor Press as
     * publisher, which the details test looks for.
     */
    private fun epub(title: String) = zip(
        "mimetype" to "application/epub+zip".toByteArray(),
        "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""".toByteArray(),
        "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">urn:uuid:1</dc:identifier><dc:title>$title</dc:title><dc:language>en</dc:language><dc:publisher>Harbor Press</dc:publisher></metadata><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>""".toByteArray(),
        "OEBPS/c1.xhtml" to "<html><body><p>The harbor.</p></body></html>".toByteArray(),
    )

    /**
     * A one-page blank PDF with no title in it; the import test expects its book to be named
     * tides, after the file.
     */
    private fun pdf(): ByteArray = org.apache.pdfbox.pdmodel.PDDocument().use { doc ->
        doc.addPage(org.apache.pdfbox.pdmodel.PDPage())
        ByteArrayOutputStream().also(doc::save).toByteArray()
    }

    /** A book already in the library (the import itself is the first test's job). */
    private fun imported(title: String): String {
        settle()
        // A COPYING row keyed by the title goes into booksFlow before importFile runs. The rows
        // stay there, and the shelves test counts on the Add books list showing two of them.
        library.booksFlow.update { it + ImportItem(title, "$title.epub", ImportState.COPYING, null, null) }
        runBlocking { library.importFile(title, "$title.epub", StreamWriter { it.write(epub(title)) }) }
        // single throws unless exactly one book has this title, so each test imports a title once.
        return library.snapshot().books.single { it.title == title }.id
    }

    private fun open(route: String? = null): Activity {
        val intent = Intent(app, MainActivity::class.java)
        // The route travels as the open extra, such as book/<id>; without one the home opens.
        if (route != null) intent.putExtra("open", route)
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Settles until [done] holds (imports and lookups run on other threads), at most about ten seconds. */
    private fun waitFor(what: () -> String, done: () -> Boolean) {
        // 500 rounds of one settle and a 20 ms sleep make the roughly ten seconds. what is only
        // evaluated for the failure message.
        repeat(500) {
            if (done()) return
            settle(1)
            Thread.sleep(20)
        }
        throw AssertionError("Still not there: ${what()}")
    }

    private fun waitForText(root: () -> View, text: String) =
        waitFor({ visibleText(root()).toString() }) { text in visibleText(root()) }

    /**
     * Sheets and dialogs open in their own windows, so clicks into them go to the decor view of
     * the last shown one; this fails when none is shown.
     */
    private fun topDialog(): View = ShadowDialog.getShownDialogs().last().window!!.decorView

    private fun nodes(view: View): List<SemanticsNode> {
        // Depth-first, each node before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        // A view can be both a Compose root and a ViewGroup, so its semantics and its child views
        // are both collected.
        return ((view as? RootForTest)?.let { all(it.semanticsOwner.rootSemanticsNode) } ?: emptyList()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } } ?: emptyList())
    }

    /** Replaces the text of the field that shows [current] with [text], as typing does. */
    private fun retype(root: View, current: String, text: String) {
        // first throws if no editable field shows current; an empty current matches a blank field,
        // such as the new-shelf box.
        val field = nodes(root).first { n ->
            SemanticsActions.SetText in n.config && n.config.getOrNull(SemanticsProperties.EditableText)?.text == current
        }
        // Invoking SetText replaces the whole text at once, and settle lets the screen recompose
        // before the next step.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    @Test
    fun addBooksTakesThePickedFilesAndListsTwoAddedAndTwoFailedWithTheirReasons() {
        // Two readable books, a text file with an EPUB name, and an EPUB cut to half its bytes.
        val dir = File(app.cacheDir, "picked").apply { mkdirs() }
        val files = listOf(
            File(dir, "harbor.epub").apply { writeBytes(epub("The Harbor")) },
            File(dir, "tides.pdf").apply { writeBytes(pdf()) },
            File(dir, "broken.epub").apply { writeText("not a book") },
            File(dir, "cut.epub").apply { writeBytes(epub("The Cut").let { it.copyOf(it.size / 2) }) },
        )
        val home = open()
        val root = { home.window.decorView }
        waitFor({ visibleText(root()).toString() }) { "Add books" in visibleText(root()) }
        // The empty home's Add books is the app's outlined button, not Material's purple text button.
        assertEquals(0, purplePixels(root(), "Add books"))
        clickText(root(), "Add books")
        waitForText(root, "From your device")
        clickText(root(), "Choose files")

        // Choose files must start an open-document picker; its request is answered below with all
        // four files.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        val uris = files.map(Uri::fromFile)
        val picked = Intent().apply {
            // Several picked files come back as clip data: the first URI makes the clip and the
            // rest are added as items.
            clipData = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        }
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, picked)

        // Waits until every row has a result: two Added and two with a Failed reason.
        waitFor({ visibleText(root()).toString() }) {
            visibleText(root()).count { it == "Added" } == 2 && visibleText(root()).count { it.startsWith("Failed: ") } == 2
        }
        val shown = visibleText(root())
        assertTrue(shown.toString(), shown.containsAll(listOf("harbor.epub", "tides.pdf", "broken.epub", "cut.epub", "Shelves for all 2", "Clear list")))
        // A file that is no book is of a type the app doesn't read; a truncated EPUB is one it can't read.
        assertTrue(shown.toString(), shown.containsAll(listOf("Failed: This file type isn't supported.", "Failed: This file couldn't be opened. It may be damaged or protected.")))
        // The PDF has no title of its own, so its book is named after the file; the two failures
        // add no books.
        assertEquals(setOf("The Harbor", "tides"), library.snapshot().books.map { it.title }.toSet())
    }

    @Test
    fun theNewBooksScreenShowsItsDetails() {
        val id = imported("The Harbor")
        val screen = open("book/$id")
        val root = { screen.window.decorView }
        // Read showing up means the book's screen is drawn.
        waitForText(root, "Read")
        assertTrue(visibleText(root()).containsAll(listOf("The Harbor", "Reading status · Unset", "Edit details", "Remove from this device")))
        clickText(root(), "Book details")
        val shown = visibleText(root())
        assertTrue(shown.toString(), shown.containsAll(listOf("Format", "EPUB", "Publisher", "Harbor Press", "Language", "English", "Stored", "On this phone")))
    }

    @Test
    fun aReadingStatusAndAShelfChangeStick() {
        val id = imported("The Harbor")
        val screen = open("book/$id")
        val root = { screen.window.decorView }
        waitForText(root, "Reading status · Unset")
        clickText(root(), "Reading status · Unset")
        // The status picker opens as a dialog, so its option is clicked there.
        clickText(topDialog(), "Reading")
        waitForText(root, "Reading status · Reading")
        assertEquals(Event3.READING, library.find(id)!!.status)

        clickText(root(), "Shelves")
        val sheet = topDialog()
        clickText(sheet, "Favorites")
        // Typing a name into the empty field offers to create a shelf of that name.
        retype(sheet, "", "Sea stories")
        clickText(sheet, "Create shelf \u201cSea stories\u201d")
        clickText(sheet, "Done")
        val sea = library.snapshot().shelves.single { it.name == "Sea stories" }.id
        // Shelf ids keep the order of ticking: the built-in favorites first, then the new one.
        assertEquals(listOf("favorites", sea), library.find(id)!!.shelfIds)

        // A fresh MainActivity must show the saved status.
        val again = open("book/$id")
        waitForText({ again.window.decorView }, "Reading status · Reading")
    }

    @Test
    fun shelvesForAllPutsEveryAddedBookOnTheTickedShelf() {
        // The two imported rows stay in the Add books list, which is why it offers Shelves for all
        // 2.
        val ids = listOf(imported("The Harbor"), imported("Tides"))
        val home = open()
        val root = { home.window.decorView }
        waitForText(root, "Add books")
        clickText(root(), "Add books")
        waitForText(root, "Shelves for all 2")
        clickText(root(), "Shelves for all 2")
        val sheet = topDialog()
        assertTrue(visibleText(sheet).toString(), "Shelves for 2 books" in visibleText(sheet))
        clickText(sheet, "Favorites")
        clickText(sheet, "Done")
        // Ticking Favorites once on that sheet must put both books on it.
        assertEquals(listOf(listOf("favorites"), listOf("favorites")), ids.map { library.find(it)!!.shelfIds })
    }

    @Test
    fun editDetailsSavesATrimmedTitle() {
        val id = imported("The Harbor")
        val screen = open("book/$id")
        val root = { screen.window.decorView }
        waitForText(root, "Edit details")
        clickText(root(), "Edit details")
        val sheet = topDialog()
        // Leading and trailing spaces are typed so that Save can be seen trimming them.
        retype(sheet, "The Harbor", "  The Tide  ")
        clickText(sheet, "Save")
        // The library holds the trimmed title as soon as Save returns; the screen may take longer.
        assertEquals("The Tide", library.find(id)!!.title)
        waitForText(root, "The Tide")
    }

    @Test
    fun findDetailsOnlineAppliesAResultFromTheStandInServer() {
        val server = MetadataProviderServer().start()
        try {
            // commit writes synchronously, so the local server's url is stored under
            // ProviderRedirect's key before any lookup runs.
            app.getSharedPreferences(ProviderRedirect.PREFS, Context.MODE_PRIVATE).edit().putString(ProviderRedirect.KEY, server.url).commit()
            // The lowercase title lets the later title check tell the applied result from the
            // import.
            val id = imported("kindred")
            val screen = open("book/$id")
            val root = { screen.window.decorView }
            waitForText(root, "Find details online")
            clickText(root(), "Find details online")
            clickText(topDialog(), "Search")
            // Results load off the main thread, so the dialog is polled until Kindred is listed.
            waitFor({ visibleText(topDialog()).toString() }) { "Kindred" in visibleText(topDialog()) }
            clickText(topDialog(), "Kindred")
            // The candidate's Back and Apply are the app's buttons.
            assertEquals(listOf(0, 0), listOf("Back", "Apply").map { purplePixels(topDialog(), it) })
            clickText(topDialog(), "Apply")
            // Apply saves in the background, so the library is polled.
            waitFor({ library.find(id).toString() }) { library.find(id)!!.title == "Kindred" }
            assertEquals(listOf("Octavia E. Butler"), library.find(id)!!.authors)
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop()
        }
    }

    @Test
    fun removeAsksFirstAndThenRemovesTheBook() {
        val id = imported("The Harbor")
        val screen = open("book/$id")
        val root = { screen.window.decorView }
        waitForText(root, "Remove from this device")
        clickText(root(), "Remove from this device")
        assertTrue(visibleText(topDialog()).toString(), "Remove this book?" in visibleText(topDialog()))
        clickText(topDialog(), "Cancel")
        // Cancel must leave the book in place.
        assertTrue(library.find(id) != null)

        clickText(root(), "Remove from this device")
        // The dialog's Remove reads on its surface, and its labels are the app's own (no default purple).
        assertTrue(drawnContrast(topDialog(), "Remove") >= 3.0)
        assertTrue(drawnContrast(topDialog(), "Cancel") >= 4.5)
        assertEquals(0, purplePixels(topDialog()))
        clickText(topDialog(), "Remove")
        assertNull(library.find(id))
    }

    @Test
    fun aMissingFileFailsItsImportWithTheImportersWordsNotThePath() {
        settle()
        val missing = File(app.cacheDir, "nope.epub")
        // The row goes in first because importBook's result is read back from the row with this
        // key.
        library.booksFlow.update { it + ImportItem("n", "nope.epub", ImportState.COPYING, null, null) }
        // The URI names a file that was never written.
        runBlocking { library.importBook("n", "nope.epub", Uri.fromFile(missing)) }
        val row = library.booksFlow.value.single { it.key == "n" }
        assertEquals(ImportState.FAILED to "That file couldn't be opened.", row.state to row.message)
    }
}

/*
 * Drives the library screens of MainActivity under Robolectric and checks what they show and draw.
 * threeBooks imports three generated EPUBs through the app container's library and sets one book's
 * progress. open then starts MainActivity on a route, and the helpers read the Compose semantics
 * trees under its decor view to find, wait for, type into and click on text. barFills renders the
 * view into a bitmap and measures the progress bars by pixel colour. One test calls BookComparator
 * directly, with no screen.
 */
package top.almedor.plothaven

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import unnamed.Book
import unnamed.BookComparator
import unnamed.BookFormat
import unnamed.ImportItem
import unnamed.Item2
import unnamed.ImportState
import unnamed.StreamWriter

/** The library's screens from MainActivity: home and the book lists, series and authors, search. */
// A tall screen, so that the three books' cards are all laid out.
@Config(qualifiers = "w411dp-h1400dp")
@RunWith(AppRunner::class)
class LibraryScreensTest {
    /**
     * Runs before each test, so every test starts with the Compose dispatcher rearmed.
     */
    @Before
    fun rearm() = rearmComposeDispatcher()

    private val app: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * The cast needs the test application to be a PlotHavenApp, which is what AppRunner provides;
     * it would fail under a plain Application.
     */
    private val container get() = (app as PlotHavenApp).container

    /**
     * Builds a minimal EPUB in memory: a container.xml pointing at OEBPS/content.opf, which holds
     * the title, the author and one chapter. The title also fills the identifier, so each
     * generated book gets a distinct id.
     */
    private fun epub(title: String, author: String, series: String?): ByteArray {
        val out = ByteArrayOutputStream()
        // The series metadata is added only when a series is given, and always with index 1;
        // otherwise the string is empty and the package has no series.
        val seriesMeta = series?.let { """<meta name="calibre:series" content="$it"/><meta name="calibre:series_index" content="1"/>""" }.orEmpty()
        val entries = listOf(
            "mimetype" to "application/epub+zip",
            "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""",
            "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:opf="http://www.idpf.org/2007/opf"><dc:identifier id="id">urn:uuid:$title</dc:identifier><dc:title>$title</dc:title><dc:creator>$author</dc:creator><dc:language>en</dc:language>$seriesMeta</metadata><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>""",
            "OEBPS/c1.xhtml" to "<html><body><p>$title.</p></body></html>",
        )
        ZipOutputStream(out).use { zip -> entries.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() } }
        return out.toByteArray()
    }

    /** Three imported books, two by one author, one of them in a series; the series book is read partway. */
    private fun threeBooks() {
        // Settles the app before the first import, so the imports don't overlap the work the app
        // starts with.
        val library = container.library
        settle()
        for ((name, bytes) in listOf(
            "kindred.epub" to epub("Kindred", "Octavia E. Butler", null),
            "dawn.epub" to epub("Dawn", "Octavia E. Butler", "Xenogenesis"),
            "piranesi.epub" to epub("Piranesi", "Susanna Clarke", null),
        )) {
            // The import reports its outcome on the booksFlow entry with the same key, so that
            // entry is added first in the COPYING state, as a picker would add it.
            library.booksFlow.update { it + ImportItem(name, name, ImportState.COPYING, null, null) }
            runBlocking { library.importFile(name, name, StreamWriter { it.write(bytes) }) }
        }
        // Dawn at 0.35 is the only started book, so the reading filter keeps it alone and its card
        // draws a bar about 35 % full.
        library.updateBook(library.snapshot().books.single { it.title == "Dawn" }.id) { copy(progress = 0.35f) }
    }

    /**
     * A null route adds no "open" extra, so the activity starts on its default home screen.
     */
    private fun open(route: String?): Activity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).apply { if (route != null) putExtra("open", route) }).setup().get()

    /**
     * Walks the whole view tree depth-first and collects every Compose root, since a screen can
     * hold more than one ComposeView.
     */
    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList<RootForTest>()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    /**
     * Flattens a semantics subtree into a list in pre-order: the node first, then each child's
     * subtree.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Polls up to 100 times, settling one step between checks, until every given text is visible.
     * It then asserts, putting the visible texts in the failure message.
     */
    private fun waitFor(root: View, vararg texts: String) {
        var n = 0
        while (!visibleText(root).containsAll(texts.toList()) && n++ < 100) settle(1)
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(texts.toList()))
    }

    /** Types into the screen's text field. */
    private fun type(root: View, text: String) {
        // The screen's field: the last one, after the top bar's.
        val field = roots(root).flatMap { it.semanticsOwner.rootSemanticsNode.all() }.last { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null
        }
        // Calls the field's SetText action directly, as the keyboard would, and then settles so
        // the screen recomposes with the new text.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    /** The drawn progress bars' rows: each run of fill (accent) and track (outline) pixels, as the fill's share, or -1 where it doesn't start the track. */
    private fun barFills(root: View): List<Float> {
        // The view must be laid out at its full size before drawing, or the bitmap would have no
        // area to hold the cards.
        layOut(root)
        val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // A packed sRGB colour holds its ARGB in its upper half.
        val fill = (unnamed.ColorPalette.accent ushr 32).toInt()
        val track = (unnamed.ColorPalette.outline ushr 32).toInt()
        // Scans every pixel row, so each row a bar crosses gives one entry. A bar several pixels
        // thick therefore yields several equal values.
        return (0 until bitmap.height).flatMap { y ->
            val row = (0 until bitmap.width).map { bitmap.getPixel(it, y) }
            val runs = mutableListOf<List<Int>>()
            // A pixel of either colour extends the current run when its left neighbour is also of
            // either colour; otherwise it starts a new run.
            row.forEachIndexed { x, c -> if (c == fill || c == track) { if (x > 0 && row[x - 1].let { it == fill || it == track }) runs[runs.size - 1] += c else runs += listOf(c) } }
            // Runs shorter than 50 pixels, or ones lacking either colour, are dropped, so stray
            // pixels of the accent or outline colour elsewhere don't count as bars.
            runs.filter { it.size >= 50 && fill in it && track in it }
                .map { run -> if (run.indexOfLast { it == fill } < run.indexOfFirst { it == track }) run.count { it == fill } / run.size.toFloat() else -1f }
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun homeAndMyLibraryListTheBooksTheReadingFilterKeepsTheStartedOneAndACardOpensItsBook() {
        threeBooks()
        val start = open(null)
        val home = start.window.decorView
        waitFor(home, "Kindred", "Dawn", "Piranesi")
        // Dawn's bar, read 35 %, fills from its track's start. (The drawer, opened and closed, lies wholly off the picture.)
        clickText(home, "Open navigation")
        (start as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
        val fills = barFills(home)
        // Every measured row must fall in 0.3..0.4. A -1 row or an empty list fails, so a bar that
        // isn't drawn or fills from the wrong end is caught.
        assertTrue(fills.toString(), fills.isNotEmpty() && fills.all { it in 0.3f..0.4f })

        // A second activity on the all-books route; the home activity stays open and isn't used
        // again.
        val activity = open("books?filter=all")
        val library = activity.window.decorView
        waitFor(library, "My Library", "Kindred", "Dawn", "Piranesi")
        // "Read" opens a card's book in the reader (Dawn, read partway, says "Continue reading").
        assertTrue("Continue reading" in visibleText(library))
        clickText(library, "Read")
        val started = mutableListOf<Intent>()
        var n = 0
        // The book is read off the main thread before the reader starts.
        while (started.none { it.component?.className == EbookReaderActivity::class.java.name } && n++ < 100) {
            Thread.sleep(20)
            settle(1)
            shadowOf(activity).nextStartedActivity?.let { started += it }
        }
        assertTrue(started.toString(), started.any { it.component?.className == EbookReaderActivity::class.java.name })

        // The reading filter must show only the started book; the two unread ones drop out.
        val reading = open("books?filter=reading").window.decorView
        waitFor(reading, "Reading", "Dawn")
        assertFalse("Kindred" in visibleText(reading))

        // A card opens the book's page, which leaves the list.
        clickText(library, "Kindred")
        // Waits up to 50 settle steps for Piranesi to leave the screen, which shows that the
        // book's page replaced the list.
        n = 0
        while ("Piranesi" in visibleText(library) && n++ < 50) settle(1)
        assertFalse("Piranesi" in visibleText(library))
    }

    @Test
    fun theSortMenuOrdersTheListByTitle() {
        threeBooks()
        val library = open("books?filter=all").window.decorView
        waitFor(library, "Kindred", "Dawn", "Piranesi")
        val byTitle = listOf("Dawn", "Kindred", "Piranesi")
        fun shown() = visibleText(library).filter { it in byTitle }
        // Before sorting, the list must not already be in title order, or the click below would
        // prove nothing.
        assertNotEquals(byTitle, shown())
        clickText(library, "Sort")
        // The open menu marks the current choice, Added, with a check.
        waitFor(library, "\u2713 Added", "Title", "Last read")
        clickText(library, "Title")
        assertEquals(byTitle, shown())
        // Once a choice is made, the menu closes and its other options are gone.
        assertFalse("Last read" in visibleText(library))
    }

    @Test
    fun theSortOrdersBooksByAddedTitleAuthorSurnameLastReadAndProgress() {
        val books = listOf(
            Book("1", "a.epub", BookFormat.EPUB, "Kindred", authors = listOf("Octavia E. Butler"), addedAt = 1L, lastReadAt = 5L, progress = 0.2f),
            Book("2", "b.epub", BookFormat.EPUB, "Piranesi", authors = listOf("Susanna Clarke"), addedAt = 3L, progress = 0.9f),
            Book("3", "c.epub", BookFormat.EPUB, "Dawn", authors = listOf("Ann Leckie"), addedAt = 2L, lastReadAt = 9L),
        )
        // Sorts with the comparator that the given sort option's comparatorKind selects and
        // returns the titles in order.
        fun order(sort: Item2) = books.sortedWith(BookComparator(sort.comparatorKind.toByte())).map { it.title }
        // Added is newest first: addedAt 3, 2, 1 gives Piranesi, Dawn, Kindred.
        assertEquals(listOf("Piranesi", "Dawn", "Kindred"), order(Item2.ADDED))
        assertEquals(listOf("Dawn", "Kindred", "Piranesi"), order(Item2.TITLE))
        // Author sorts by surname (Butler, Clarke, Leckie) rather than by the full name's first
        // word.
        assertEquals(listOf("Kindred", "Piranesi", "Dawn"), order(Item2.AUTHOR))
        // Last read puts lastReadAt 9 before 5, and Piranesi, which has no lastReadAt, last.
        assertEquals(listOf("Dawn", "Kindred", "Piranesi"), order(Item2.LAST_READ))
        // Progress is highest first: 0.9, then 0.2, then Dawn, which has no progress given.
        assertEquals(listOf("Piranesi", "Kindred", "Dawn"), order(Item2.PROGRESS))
    }

    @Test
    fun seriesAndAuthorsListTheirGroupsAndOpenThem() {
        threeBooks()
        val series = open("series").window.decorView
        // The series list shows Xenogenesis with its count text 0/1; opening it lists only its one
        // book.
        waitFor(series, "Browse All Series", "Xenogenesis", "0/1")
        clickText(series, "Xenogenesis")
        waitFor(series, "Dawn")
        assertFalse("Kindred" in visibleText(series))

        val authors = open("authors").window.decorView
        waitFor(authors, "Browse All Authors", "Octavia E. Butler", "Susanna Clarke")
        // Opening an author shows just that author's two books and not the other author's.
        clickText(authors, "Octavia E. Butler")
        waitFor(authors, "Kindred", "Dawn")
        assertFalse("Piranesi" in visibleText(authors))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun searchFindsABookByAWordOfItsAuthorAndShowsTheEmptyStateForAWordInNone() {
        threeBooks()
        val search = open("search").window.decorView
        waitFor(search, "Search your library", "Title, author\u2026")
        // A lowercase surname must find the book; the search matches one word of the author.
        type(search, "clarke")
        waitFor(search, "Piranesi")
        // Its rows lie on the screen's ground in the app's colours, not on Material's lavender.
        assertEquals(0, purplePixels(search))
        assertFalse("Kindred" in visibleText(search))
        // The empty-state text shows only when nothing matches; here it is hidden while a result
        // is shown, and then comes back for "zebra".
        assertFalse("Search your library" in visibleText(search))
        type(search, "zebra")
        waitFor(search, "Search your library")
        assertFalse("Piranesi" in visibleText(search))
    }
}

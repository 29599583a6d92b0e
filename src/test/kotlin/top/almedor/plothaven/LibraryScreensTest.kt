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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import unnamed.ImportItem
import unnamed.ImportState
import unnamed.StreamWriter

/** The library's screens from MainActivity: home and the book lists, series and authors, search. */
@RunWith(AppRunner::class)
class LibraryScreensTest {
    @Before
    fun rearm() {
        rearmComposeDispatcher()
        // A popup (the Sort menu) polls its place every frame: frames at a display's pace keep settling bounded.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private val container get() = (app as PlotHavenApp).container

    private fun epub(title: String, author: String, series: String?): ByteArray {
        val out = ByteArrayOutputStream()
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
        val library = container.library
        settle()
        for ((name, bytes) in listOf(
            "kindred.epub" to epub("Kindred", "Octavia E. Butler", null),
            "dawn.epub" to epub("Dawn", "Octavia E. Butler", "Xenogenesis"),
            "piranesi.epub" to epub("Piranesi", "Susanna Clarke", null),
        )) {
            library.booksFlow.update { it + ImportItem(name, name, ImportState.COPYING, null, null) }
            runBlocking { library.importFile(name, name, StreamWriter { it.write(bytes) }) }
        }
        library.updateBook(library.snapshot().books.single { it.title == "Dawn" }.id) { copy(progress = 0.4f) }
    }

    private fun open(route: String?): Activity = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).apply { if (route != null) putExtra("open", route) }).setup().get()

    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList<RootForTest>()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Every window's views: the activity's and its popups' (a dropdown menu). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        return (views as List<View>).toList()
    }

    private fun waitFor(root: View, vararg texts: String) {
        var n = 0
        while (!visibleText(root).containsAll(texts.toList()) && n++ < 100) settle(1)
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(texts.toList()))
    }

    /** Types into the screen's text field. */
    private fun type(root: View, text: String) {
        val field = roots(root).flatMap { it.semanticsOwner.rootSemanticsNode.all() }.first { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null
        }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    private fun position(root: View, text: String) = visibleText(root).indexOf(text)

    /** Clicks the node that shows [text] (or has it as its description) and lets one frame pass. */
    private fun press(root: View, text: String) {
        val node = roots(root).flatMap { it.semanticsOwner.rootSemanticsNode.all() }.first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle(1)
    }

    /** The popup window (a dropdown menu) that shows [text]. */
    private fun popupWith(text: String): View {
        var n = 0
        while (windows().none { text in visibleText(it) } && n++ < 50) settle(1)
        return windows().last { text in visibleText(it) }
    }

    @Test
    fun homeAndMyLibraryListTheBooksAFilterAndASortChangeTheListAndACardOpensItsBook() {
        threeBooks()
        val home = open(null).window.decorView
        waitFor(home, "Kindred", "Dawn", "Piranesi")

        val activity = open("books?filter=all")
        val library = activity.window.decorView
        waitFor(library, "My Library", "Kindred", "Dawn", "Piranesi")
        // Newest first, then by title from the Sort menu.
        assertTrue(position(library, "Piranesi") < position(library, "Kindred"))
        press(library, "Sort")
        press(popupWith("Title"), "Title")
        waitFor(library, "Kindred")
        assertTrue(visibleText(library).toString(), position(library, "Dawn") < position(library, "Kindred") &&
            position(library, "Kindred") < position(library, "Piranesi"))

        // "Read" opens the first card's book (Kindred; Dawn, read partway, says "Continue reading") in the reader.
        clickText(library, "Read")
        var started = shadowOf(activity).nextStartedActivity
        var n = 0
        while (started == null && n++ < 100) { settle(1); started = shadowOf(activity).nextStartedActivity }
        assertEquals(EbookReaderActivity::class.java.name, started?.component?.className)

        val reading = open("books?filter=reading").window.decorView
        waitFor(reading, "Reading", "Dawn")
        assertFalse("Kindred" in visibleText(reading))

        // A card opens the book's page, which leaves the list.
        clickText(library, "Kindred")
        n = 0
        while ("Piranesi" in visibleText(library) && n++ < 50) settle(1)
        assertFalse("Piranesi" in visibleText(library))
    }

    @Test
    fun seriesAndAuthorsListTheirGroupsAndOpenThem() {
        threeBooks()
        val series = open("series").window.decorView
        waitFor(series, "Browse All Series", "Xenogenesis", "0/1")
        clickText(series, "Xenogenesis")
        waitFor(series, "Dawn")
        assertFalse("Kindred" in visibleText(series))

        val authors = open("authors").window.decorView
        waitFor(authors, "Browse All Authors", "Octavia E. Butler", "Susanna Clarke")
        clickText(authors, "Octavia E. Butler")
        waitFor(authors, "Kindred", "Dawn")
        assertFalse("Piranesi" in visibleText(authors))
    }

    @Test
    fun searchFindsABookByAWordOfItsAuthorAndShowsTheEmptyStateForAWordInNone() {
        threeBooks()
        val search = open("search").window.decorView
        waitFor(search, "Search your library", "Title, author\u2026")
        type(search, "clarke")
        waitFor(search, "Piranesi")
        assertFalse("Kindred" in visibleText(search))
        assertFalse("Search your library" in visibleText(search))
        type(search, "zebra")
        waitFor(search, "Search your library")
        assertFalse("Piranesi" in visibleText(search))
    }
}

/*
 * Runs the ebook reader under Robolectric on books built in the test: a one-chapter EPUB and blank
 * PDFs from PDFBox. import puts a COPYING row in booksFlow, runs importFile and returns that row,
 * whose state, message and bookId the tests read. openInEbookReader opens a book through
 * BookOpenCoroutine.openBook from a home activity, then builds EbookReaderActivity from the intent
 * that this starts. The tests act on the reader's web view, keys and page view, then check the
 * library's snapshot, toasts and visible text.
 */
package top.almedor.plothaven

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.os.SystemClock
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.readium.r2.navigator.R2BasicWebView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import unnamed.EbookSettings
import unnamed.ImportItem
import unnamed.PageTurn
import unnamed.settingsStore
import unnamed.ImportState
import unnamed.SelectionActionCallback
import unnamed.StreamWriter
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The ebook reader's page: the selection menu, a damaged PDF, a PDF's progress. */
@RunWith(AppRunner::class)
class EbookPageTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private val library get() = (app as PlotHavenApp).container.library

    private fun import(name: String, bytes: ByteArray): ImportItem {
        settle()
        // The row must exist before importFile runs; single then finds it again by its key, the
        // file name.
        library.booksFlow.update { it + ImportItem(name, name, ImportState.COPYING, null, null) }
        runBlocking { library.importFile(name, name, StreamWriter { it.write(bytes) }) }
        return library.booksFlow.value.single { it.key == name }
    }

    private fun epub(): ByteArray {
        val out = ByteArrayOutputStream()
        // mapOf keeps insertion order, so mimetype is the first entry.
        ZipOutputStream(out).use { zip ->
            mapOf(
                "mimetype" to "application/epub+zip",
                "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""",
                "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">urn:uuid:2</dc:identifier><dc:title>The Shore</dc:title><dc:language>en</dc:language></metadata><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>""",
                "OEBPS/c1.xhtml" to "<html><head><title>Shore</title></head><body><p>The lighthouse on the shore.</p></body></html>",
            ).forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
        }
        return out.toByteArray()
    }

    /**
     * Blank pages; the tests turn them and cut the saved bytes to damage the file.
     */
    private fun pdf(pages: Int): ByteArray = org.apache.pdfbox.pdmodel.PDDocument().use { doc ->
        repeat(pages) { doc.addPage(org.apache.pdfbox.pdmodel.PDPage()) }
        ByteArrayOutputStream().also(doc::save).toByteArray()
    }

    /** Opens the book from the home as its Read does (the app's book opener) and starts the reader that it asks for. */
    private fun openInEbookReader(id: String): EbookReaderActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = unnamed.getAppContainer(home)
        // openBook runs to its end here, and the reader's intent is then looked for among the
        // application's started activities.
        runBlocking { unnamed.BookOpenCoroutine(null, null, id).openBook(container.library.find(id)!!, home, id, container, null) }
        val shadow = shadowOf(app as android.app.Application)
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 60_000
        // Each nextStartedActivity call takes one intent off the queue. Intents without a
        // component are passed over until one names an activity or 60 seconds go by.
        while (started?.component == null && System.currentTimeMillis() < deadline) { settle(1); started = shadow.nextStartedActivity }
        // The reader is built from exactly that intent, so it carries what openBook put in it.
        return Robolectric.buildActivity(EbookReaderActivity::class.java, started).setup().get().also { settle() }
    }

    private fun page(v: View): R2BasicWebView? =
        v as? R2BasicWebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { page(g.getChildAt(it)) } }

    // The contents sheet's drag handle polls its place every frame, which the legacy graphics shadows record without end.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aSelectionOnThePageShowsTheReadersMenuAndItsHighlightIsSaved() {
        val id = import("shore.epub", epub()).bookId!!
        val reader = openInEbookReader(id)
        val web = page(reader.window.decorView)!!
        // What the platform hands the web view when the user starts selecting text.
        val platform = object : ActionMode.Callback2() {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        val mode = web.startActionMode(platform, ActionMode.TYPE_FLOATING)!!
        val titles = (0 until mode.menu.size()).map { mode.menu.getItem(it).title.toString() }
        assertEquals(listOf("Highlight", "Note"), titles)
        // Choosing Highlight makes the reader ask the page for its selection.
        mode.menu.performIdentifierAction(SelectionActionCallback.HIGHLIGHT, 0)
        // The reader reads the selection with the page's JavaScript, which Robolectric's WebView doesn't run: answer as the page would.
        assertEquals("window.getSelection().toString()", shadowOf(web).lastEvaluatedJavascript)
        // evaluateJavascript hands back a JSON value, so the selected text arrives quoted.
        shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue("\"lighthouse\"")
        settle()
        assertEquals(listOf("lighthouse"), library.snapshot().annotations.map { it.quote })
        // A tap on the highlight, as the page's script reports it, opens it; its note is kept by Save.
        val bridge = shadowOf(web).getJavascriptInterface("plothaven")
        // getJavascriptInterface returns the object registered under plothaven as a plain Object.
        // decoration is therefore called by reflection with the group name and the highlight's id,
        // as the page's script would.
        bridge.javaClass.getMethod("decoration", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "annotations", library.snapshot().annotations.single().id)
        settle()
        val detail = ShadowDialog.getShownDialogs().last().window!!.decorView
        // The first editable field in the highlight's dialog takes the note.
        semanticsNodes(detail).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("On the rocks"))
        clickText(detail, "Save")
        assertEquals("On the rocks", library.snapshot().annotations.single().note)
        // Finishing and opening a new reader checks that the highlight outlives the first one.
        reader.finish()
        settle()
        val reopened = openInEbookReader(id)
        clickText(reopened.window.decorView, "Contents")
        val sheet = ShadowDialog.getShownDialogs().last().window!!.decorView
        clickText(sheet, "Highlights & notes")
        // The list fills in after the sheet opens, so it settles up to 100 times until the quote
        // shows.
        repeat(100) { if ("lighthouse" !in visibleText(sheet).joinToString(" ")) settle(1) }
        assertTrue(visibleText(sheet).toString(), "lighthouse" in visibleText(sheet).joinToString(" "))
    }

    @Test
    fun aTruncatedPdfFailsToImportAsAFileThatIsNoPdfDoesAndOneDamagedAfterImportFailsToOpen() {
        // The PDF marker with nothing after it.
        val notPdf = import("notes.pdf", "%PDF-1.4 and no more".toByteArray())
        // The first 200 bytes of a valid three-page PDF.
        val truncated = import("cut.pdf", pdf(3).copyOf(200))
        assertEquals(ImportState.FAILED, notPdf.state)
        // Both must fail the same way, with the same message.
        assertEquals(notPdf.state to notPdf.message, truncated.state to truncated.message)
        assertTrue(library.snapshot().books.isEmpty())

        // A PDF or an EPUB whose stored file is damaged after its import: its screen's Read tells why and stays there.
        for ((name, bytes) in listOf("tides.pdf" to pdf(3), "shore.epub" to epub())) {
            val book = library.find(import(name, bytes).bookId!!)!!
            // After a good import, the stored copy is cut to 200 bytes rather than the source.
            library.bookFile(book).writeBytes(bytes.copyOf(200))
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val root = home.window.decorView
            // Waits for the home list to show the book, then opens its screen and waits for it.
            repeat(100) { if (book.title !in visibleText(root)) settle(1) }
            clickText(root, book.title)
            repeat(100) { if ("Edit details" !in visibleText(root)) settle(1) }
            // The toast count from before Read tells a new toast from an old one.
            val toasts = ShadowToast.shownToastCount()
            clickText(root, "Read")
            // The book is opened off the main thread.
            var n = 0
            // Up to 200 rounds of a 20 ms sleep and a settle, about four seconds.
            while (ShadowToast.shownToastCount() == toasts && n++ < 200) { Thread.sleep(20); settle(1) }
            // The file name is the assertion's message, so a failure tells which book it was.
            assertEquals(name, "This file couldn't be opened. It may be damaged or protected.", ShadowToast.getTextOfLatestToast())
            // Drains every activity the home started; the reader must not be among them.
            val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
            assertTrue(started.toString(), started.none { it.component?.className == EbookReaderActivity::class.java.name })
            assertTrue(visibleText(root).toString(), "Edit details" in visibleText(root))
        }
    }

    @Test
    fun aPdfReadToPage2Of3ShowsAndStoresOneSamePercentage() {
        val id = import("tides.pdf", pdf(3)).bookId!!
        val reader = openInEbookReader(id)
        // A DPAD_RIGHT press and release turns one page, from page 1 to page 2 of 3.
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle()
        // Two of three pages is 66.7%, shown as 66%.
        assertTrue(visibleText(reader.window.decorView).toString(), "66%" in visibleText(reader.window.decorView))
        reader.finish()
        settle()
        // finish lets the reader store its progress; the stored fraction times 100, cut to an int,
        // must give the same 66.
        assertEquals(66, (library.snapshot().books.single().progress * 100).toInt())
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aLifelikeDragLetGoOnTheLastPdfPageStaysOnIt() {
        (app as PlotHavenApp).container.settingsStore.updateEbookReader(EbookSettings(pageTurn = PageTurn.LIFELIKE))
        // The lifelike setting is stored before the reader is opened.
        val id = import("reef.pdf", pdf(2)).bookId!!
        val reader = openInEbookReader(id)
        // With two pages, one turn reaches the last page, shown as 100%.
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle()
        assertTrue(visibleText(reader.window.decorView).toString(), "100%" in visibleText(reader.window.decorView))
        // A drag towards a next page that isn't there, let go: the reader stays on the last page.
        val view = reader.pageView!!
        // One down time t serves the whole gesture, at half the view's height.
        val (y, t) = view.height / 2f to SystemClock.uptimeMillis()
        // Down at 80% of the width and a move to 60% make a leftward drag, both sent to
        // onInterceptTouchEvent.
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width * 0.8f, y, 0))
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, view.width * 0.6f, y, 0))
        settle()
        // The gesture ends with a cancel rather than an up, sent to onTouchEvent.
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, view.width * 0.6f, y, 0))
        settle()
        assertTrue(visibleText(reader.window.decorView).toString(), "100%" in visibleText(reader.window.decorView))
    }
}

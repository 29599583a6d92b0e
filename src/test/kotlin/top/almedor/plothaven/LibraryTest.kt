/*
 * Tests the library repository and the pure transforms behind the library, settings and sync.
 * LibraryRepository instances are built on the test application with one shared background scope.
 * zip, epub and cbz generate book files in memory, and import feeds them in through importFile
 * after adding a pending booksFlow entry. The remaining tests call the transforms directly on
 * hand-built values, with no repository: StateTransform, TrackTransform, FormToEntryMapper,
 * ItemFilter and operatorsFor. SettingsRestartTest instead runs through PlotHavenApp's container
 * and checks that a manga setting survives building a new container.
 */
package top.almedor.plothaven

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.AppContainer
import unnamed.AppJson
import unnamed.AppSettings
import unnamed.Book
import unnamed.BookLibraryState
import unnamed.FormToEntryMapper
import unnamed.ItemFilter
import androidx.compose.runtime.mutableStateOf
import unnamed.BookFormat
import unnamed.ChapterFilter
import unnamed.ImportItem
import unnamed.ImportState
import unnamed.LibraryRepository
import unnamed.MagicShelf
import unnamed.MangaReaderPrefs
import unnamed.StateTransform
import unnamed.StreamWriter
import unnamed.TrackTransform
import unnamed.mangaSettings
import unnamed.operatorsFor
import unnamed.settingsStore

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LibraryTest {
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * Every repository in the class shares this scope. SupervisorJob keeps one failed child from
     * cancelling the others, and libraryWithTwoBooks waits on the scope's children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun zip(vararg entries: Pair<String, ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            for ((name, bytes) in entries) {
                val entry = ZipEntry(name)
                // A ZipOutputStream only writes a STORED entry if its size and CRC are set before
                // putNextEntry; the EPUB's mimetype entry is stored uncompressed, while all other
                // entries are deflated.
                if (name == "mimetype") {
                    entry.method = ZipEntry.STORED
                    entry.size = bytes.size.toLong()
                    entry.crc = CRC32().apply { update(bytes) }.value
                }
                zip.putNextEntry(entry)
                zip.write(bytes)
                zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    private fun epub(title: String, author: String) = zip(
        "mimetype" to "application/epub+zip".toByteArray(),
        "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""".toByteArray(),
        "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">urn:isbn:9780807083697</dc:identifier><dc:title>$title</dc:title><dc:creator>$author</dc:creator><dc:language>en</dc:language></metadata><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/></spine></package>""".toByteArray(),
        "OEBPS/c1.xhtml" to "<html><body><p>One.</p></body></html>".toByteArray(),
    )

    private fun cbz(title: String): ByteArray {
        // One 40×60 PNG used twice, so the CBZ has two pages next to its ComicInfo.xml, which
        // gives the title.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        return zip("001.png" to png, "002.png" to png, "ComicInfo.xml" to "<ComicInfo><Title>$title</Title><Writer>Brian K. Vaughan</Writer></ComicInfo>".toByteArray())
    }

    private fun import(repo: LibraryRepository, key: String, name: String, bytes: ByteArray) {
        repo.booksFlow.update { it + ImportItem(key, name, ImportState.COPYING, null, null) }
        runBlocking { repo.importFile(key, name, StreamWriter { it.write(bytes) }) }
    }

    /**
     * By default it builds a fresh repository on the shared scope; a test can pass in its own.
     */
    private fun libraryWithTwoBooks(repo: LibraryRepository = LibraryRepository(app, scope)): LibraryRepository {
        // the repository's startup sweep of ".part" files must not race the first import
        runBlocking { scope.coroutineContext.job.children.forEach { it.join() } }
        import(repo, "a", "kindred.epub", epub("Kindred", "Octavia E. Butler"))
        import(repo, "b", "saga.cbz", cbz("Saga #1"))
        return repo
    }

    @Test
    fun importReadsEpubAndCbzAndRefusesText() {
        val repo = libraryWithTwoBooks()
        import(repo, "c", "notes.txt", "just some notes".toByteArray())
        val books = repo.snapshot().books
        // Only the two supported files become books, in import order. The text file adds nothing,
        // and its failure stays on its booksFlow entry.
        assertEquals(listOf("Kindred" to BookFormat.EPUB, "Saga #1" to BookFormat.CBZ), books.map { it.title to it.format })
        assertEquals(listOf("Octavia E. Butler"), books[0].authors)
        // The CBZ's page count comes from its two images; ComicInfo.xml doesn't count as a page.
        assertEquals(2, books[1].pages)
        val refused = repo.booksFlow.value.first { it.key == "c" }
        assertEquals(ImportState.FAILED, refused.state)
        assertEquals("This file type isn't supported.", refused.message)
    }

    @Test
    fun aPickedFileIsCopiedFromItsUri() {
        val repo = LibraryRepository(app, scope)
        val picked = File(app.cacheDir, "picked.epub").apply { writeBytes(epub("Dawn", "Octavia E. Butler")) }
        repo.booksFlow.update { it + ImportItem("p", "Dawn.epub", ImportState.COPYING, null, null) }
        runBlocking { repo.importBook("p", "Dawn.epub", Uri.fromFile(picked)) }
        val book = repo.snapshot().books.single()
        assertEquals("Dawn" to BookFormat.EPUB, book.title to book.format)
        // The stored copy has the picked file's byte length, which shows the book was copied from
        // the Uri.
        assertEquals(picked.length(), repo.bookFile(book).length())
        repo.booksFlow.update { it + ImportItem("q", "gone.epub", ImportState.COPYING, null, null) }
        // A Uri to a file that doesn't exist fails the import and leaves the library at one book.
        runBlocking { repo.importBook("q", "gone.epub", Uri.fromFile(File(app.cacheDir, "gone.epub"))) }
        assertEquals(ImportState.FAILED, repo.booksFlow.value.first { it.key == "q" }.state)
        assertEquals(1, repo.snapshot().books.size)
    }

    @Test
    fun smartShelfRulePicksOnlyTheMatchingBook() {
        val repo = libraryWithTwoBooks()
        // An AND group of two rules. The author rule matches both books, but the fileType rule
        // keeps only the EPUB, so the CBZ is excluded.
        val shelf = MagicShelf("m", "Butler", filterJson = """{"type":"group","join":"and","rules":[{"field":"authors","operator":"includes_any","value":["Octavia E. Butler"]},{"field":"fileType","operator":"equals","value":"epub"}]}""")
        assertEquals(listOf("Kindred"), LibraryRepository.filterBooks(shelf, repo.snapshot()).map { it.title })
        // No book is a PDF, so a single-rule group for that type matches nothing.
        val none = shelf.copy(filterJson = """{"type":"group","join":"and","rules":[{"field":"fileType","operator":"equals","value":"pdf"}]}""")
        assertTrue(LibraryRepository.filterBooks(none, repo.snapshot()).isEmpty())
        // A date rule names a day ("Date Added" is YYYY-MM-DD); the books added that day match at any hour.
        val day = java.time.Instant.ofEpochMilli(repo.snapshot().books[0].addedAt).atZone(java.time.ZoneOffset.UTC).toLocalDate()
        val added = shelf.copy(filterJson = """{"type":"group","join":"and","rules":[{"field":"addedOn","operator":"equals","value":"$day"}]}""")
        assertEquals(listOf("Kindred", "Saga #1"), LibraryRepository.filterBooks(added, repo.snapshot()).map { it.title })
    }

    @Test
    fun editedTitleSurvivesReopeningTheLibrary() {
        val repo = libraryWithTwoBooks()
        val id = repo.snapshot().books.first().id
        repo.updateBook(id) { copy(title = "Kindred: A Novel") }
        // Saves the store before a second repository reads it, so the edited title must come from
        // storage rather than from memory.
        runBlocking { repo.store.save() }
        assertEquals("Kindred: A Novel", LibraryRepository(app, scope).findBook(id)?.title)
    }

    @Test
    fun readerSettingEditsAreClampedAndScopedBySeries() {
        val settings = AppSettings()
        // The global edit asks for width 150 and gets 100, so the width is capped at 100. The edit
        // also sets lastReleaseCheck.
        val global = StateTransform(4, null) { (it as MangaReaderPrefs).copy(width = 150) }(settings) as AppSettings
        assertEquals(100, global.manga.width)
        assertTrue(global.lastReleaseCheck != null)
        // Scoped to series s1, a gap of 40 is stored as 20 under mangaSeries, while the global gap
        // stays at 5.
        val series = StateTransform(4, "s1") { (it as MangaReaderPrefs).copy(gap = 40) }(global) as AppSettings
        assertEquals(20, series.mangaSeries.getValue("s1").gap)
        assertEquals(5, series.manga.gap)
        // Kind 3 edits the chapter filter kept per series, starting from the default
        // ChapterFilter.
        val filtered = StateTransform(3, "s1") { (it as ChapterFilter).copy(newestFirst = false) }(series) as AppSettings
        assertEquals(ChapterFilter(newestFirst = false), filtered.chapterFilters.getValue("s1"))
    }

    @Test
    fun smartShelfRuleOperatorsFollowTheFieldType() {
        // Each field type gets its own operator list; the counts and the names shown pin down
        // those lists.
        assertEquals(9, operatorsFor("pageCount").size)
        assertEquals(11, operatorsFor("title").size)
        assertEquals(7, operatorsFor("readStatus").size)
        assertEquals(listOf("equals", "not_equals", "is_empty", "is_not_empty"), operatorsFor("abridged").map { it.first })
        assertEquals(12, operatorsFor("publishedDate").size)
        assertEquals(listOf("Is", "Is Not"), operatorsFor("seriesStatus").map { it.second })
    }

    @Test
    fun syncMarksTakeTheSentCopysChangeTimesAndADuplicatePointsAtTheKeptBook() {
        val sent = Book("b1", "a.epub", BookFormat.EPUB, "Kindred", addedAt = 1L, progressUpdatedAt = 10L, statusUpdatedAt = 20L, shelvesUpdatedAt = 30L)
        // Local edits made while the upload ran stay newer than the sync marks.
        val local = sent.copy(title = "Kindred!", progressUpdatedAt = 11L, statusUpdatedAt = 21L, shelvesUpdatedAt = 31L)
        // Each sync kind copies one change time from the sent copy into the matching synced mark.
        // The local copy's newer edits and times are kept, so they still count as unsynced.
        assertEquals(local.copy(progressSyncedAt = 10L), TrackTransform(sent, 5).invoke(local))
        assertEquals(local.copy(statusSyncedAt = 20L), TrackTransform(sent, 6).invoke(local))
        assertEquals(local.copy(shelvesSyncedAt = 30L), TrackTransform(sent, 7).invoke(local))
        // Kind 2 turns the pending import entry into a DUPLICATE that points at the sent book's
        // id, with its message.
        assertEquals(ImportItem("k", "a.epub", ImportState.DUPLICATE, "b1", "Already in your library (identical file)"),
            TrackTransform(sent, 2).invoke(ImportItem("k", "a.epub", ImportState.COPYING, null, null)))
    }

    @Test
    fun detailsFormTrimsTextClearsBlankFieldsAndNeverBlanksTheTitle() {
        val book = Book("b1", "a.epub", BookFormat.EPUB, "Kindred", subtitle = "Old", publisher = "Beacon", addedAt = 7L, pages = 200)
        fun f(text: String) = mutableStateOf(text)
        // Constructor order: title, subtitle, authors, series, seriesIndex, seriesTotal, publisher, published, language, isbn, pages, subjects, description.
        val edited = FormToEntryMapper(f("   "), f(" "), f("Octavia E. Butler, , Ann "), f(" Xenogenesis "), f("2.5"), f("3"), f(""),
            f("1979"), f("en"), f(" 978 "), f("abc"), f("Fiction,Sci-fi"), f("")).invoke(book) as Book
        assertEquals(Triple("b1", "a.epub", BookFormat.EPUB), Triple(edited.id, edited.fileName, edited.format))
        assertEquals("Kindred", edited.title)
        // Blank subtitle, publisher and description become null rather than empty strings.
        assertEquals(listOf(null, null, null), listOf(edited.subtitle, edited.publisher, edited.description))
        // Authors are split on commas and trimmed, and the empty piece between the commas is
        // dropped.
        assertEquals(listOf("Octavia E. Butler", "Ann"), edited.authors)
        assertEquals(listOf("Fiction", "Sci-fi"), edited.subjects)
        // Numbers are parsed: "2.5" becomes 2.5 and "3" becomes 3, while "abc" gives null pages.
        // The ISBN is trimmed, and addedAt keeps the book's 7 because the form doesn't edit it.
        assertEquals(listOf<Any?>("Xenogenesis", 2.5, 3, "1979", "en", "978", null, 7L), listOf(edited.series, edited.seriesIndex, edited.seriesTotal, edited.published, edited.language, edited.isbn, edited.pages, edited.addedAt))
        val renamed = FormToEntryMapper(f(" Dawn "), f(""), f(""), f(""), f("4,5"), f(""), f(""), f(""), f(""), f(""), f(""), f(""), f("")).invoke(book) as Book
        // "4,5" uses a decimal comma, which isn't parsed, so seriesIndex is null; the title " Dawn
        // " is trimmed.
        assertEquals("Dawn" to null, renamed.title to renamed.seriesIndex)
    }

    @Test
    fun booksGoneFromTheServerAreUnlinkedWhenDownloadedAndDroppedOtherwise() {
        val kept = Book("b1", "a.epub", BookFormat.EPUB, "Kindred", addedAt = 1L, serverId = 1L, serverFileId = 11L)
        val downloaded = Book("b2", "b.epub", BookFormat.EPUB, "Dawn", addedAt = 2L, serverId = 2L, serverFileId = 12L)
        val cloudOnly = Book("b3", "", BookFormat.EPUB, "Imago", addedAt = 3L, serverId = 3L, serverFileId = 13L)
        val localOnly = Book("b4", "d.epub", BookFormat.EPUB, "Wild Seed", addedAt = 4L)
        val state = BookLibraryState(books = listOf(kept, downloaded, cloudOnly, localOnly))
        // With kind 1 and server ids {1}, Kindred stays linked. Dawn, missing from the server but
        // with a file name, loses its server ids. Imago, with an empty file name, is dropped, and
        // the local-only book is untouched.
        val after = ItemFilter(setOf(1L), 1).invoke(state) as BookLibraryState
        assertEquals(listOf(kept, downloaded.copy(serverId = null, serverFileId = null), localOnly), after.books)
        assertEquals(state.shelves, after.shelves)
        // With kind 0 the filter keeps the books whose ids are in the set, in the list's order
        // rather than the set's.
        assertEquals(listOf(downloaded, localOnly), ItemFilter(setOf("b4", "b2"), 0).invoke(state.books))
    }
}

/** Settings through the app's start: the container that PlotHavenApp builds and its settings store. */
@RunWith(AppRunner::class)
class SettingsRestartTest {
    @Test
    fun aSettingsChangeSurvivesARestartOfTheContainer() {
        val app = ApplicationProvider.getApplicationContext<PlotHavenApp>()
        val store = app.container.settingsStore
        // Changes only the gap to 12 and leaves the rest of the current manga settings as they
        // are.
        store.updateMangaReader(store.state.value.mangaSettings.copy(gap = 12))
        // The store writes its file in the background; the new container reads what was written.
        val file = File(app.filesDir, "settings.json")
        // Waits up to 10 seconds, checking every 20 ms. runCatching covers a file that doesn't
        // exist yet or can't be decoded at the moment it is read.
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { AppJson.json.decodeFromString(AppSettings.serializer(), file.readText()).manga.gap }.getOrNull() != 12 &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)
        // A new AppContainer builds its own settings store, which must load gap 12 from the file.
        assertEquals(12, AppContainer(app).settingsStore.state.value.mangaSettings.gap)
    }
}

package top.almedor.plothaven

import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.nio.ByteBuffer
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import top.almedor.plothaven.stubs.AccountServer
import unnamed.SelectionActionCallback
import unnamed.AudioStateUpdate
import unnamed.ImportItem
import unnamed.ItemListUpdater
import unnamed.ImportState
import unnamed.MagicShelf
import unnamed.ReadingSessionRecord
import unnamed.SessionKind
import unnamed.SignInAction
import unnamed.StreamWriter
import unnamed.store
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.readium.r2.navigator.R2BasicWebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/** The account page (sign in, sync) and friends, from the app's start against the account server stand-in. */
@RunWith(AppRunner::class)
class AccountScreensTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private val container get() = (app as PlotHavenApp).container

    private fun open(route: String): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", route)).setup().get()
        settle()
        return activity.window.decorView
    }

    /** Runs the app (its network calls run on their own threads) until [shown] holds, for at most 20 s. */
    private fun waitFor(root: View, shown: (List<String>) -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!shown(visibleText(root)) && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(visibleText(root).toString(), shown(visibleText(root)))
    }

    private fun waitFor(root: View, text: String) = waitFor(root) { text in it }

    private fun composeNodes(v: View): List<SemanticsNode> =
        ((v as? RootForTest)?.let { r -> generateSequence(listOf(r.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten().toList() } ?: emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeNodes(g.getChildAt(it)) } } ?: emptyList())

    private fun textFields(v: View): List<SemanticsNode> = composeNodes(v).filter { SemanticsActions.SetText in it.config }

    /** Types into the text fields in their order on screen. */
    private fun type(root: View, vararg texts: String) {
        texts.forEachIndexed { i, text ->
            textFields(root)[i].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
            settle(1)
        }
    }

    /** Focuses the [i]th text field under [root], as a tap on it does. */
    private fun focus(root: View, i: Int) {
        layOut(root)
        textFields(root)[i].config[SemanticsActions.RequestFocus].action!!()
        settle(1)
    }

    private fun signInOnThePage(root: View, server: AccountServer, username: String, password: String) {
        type(root, server.url, username, password)
        clickText(root, "Sign in")
    }

    /** Signs in on the device, as the account page does (the friends tests start signed in). */
    private fun signIn(server: AccountServer, username: String, password: String) {
        DeviceKeyStore.install()
        val account = runBlocking { SignInAction(server.url, container.apiClient, username, password)() }
        container.appHost.store.update { copy(account = account) }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aWrongPasswordShowsItsMessage() = AccountServer().start().use { server ->
        DeviceKeyStore.install()
        server.addUser("ana", "tide-2")
        val page = open("account")
        signInOnThePage(page, server, "ana", "tide")
        waitFor(page, "That username or password isn't right.")
        assertEquals(null, container.appHost.store.value.account)
        // The form, its focused field and Sign in are in the app's colours, not Material's purple; Sign in reads on its gold.
        focus(page, 2)
        assertEquals(0, purplePixels(page))
        assertTrue(drawnContrast(page, "Sign in") >= 4.5)
    }

    @Test
    fun signingInFromTheSettingsShowsTheAccountAndTheSettingsSaySignedInAs() = AccountServer().start().use { server ->
        DeviceKeyStore.install()
        server.addUser("ana", "tide-2", "Ana Reyes")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", "settings?section=general")).setup().get()
        settle()
        val root = activity.window.decorView
        clickText(root, "PlotHaven account (optional)")
        waitFor(root, "Sign in to StoryNest")
        signInOnThePage(root, server, " ana ", "tide-2")
        waitFor(root) { "Sync now" in it && "Ana Reyes" in it }
        assertTrue(visibleText(root).toString(), "@ana · " + server.url in visibleText(root))
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor(root, "Signed in as Ana Reyes.")
    }

    @Test
    fun signOutInTheAccountMenuReturnsToTheSignInForm() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2", "Ana Reyes")
        signIn(server, "ana", "tide-2")
        val page = open("account")
        waitFor(page, "Sync now")
        // The top bar's avatar (Ana Reyes' initials) opens the account menu.
        clickText(page, "AR")
        waitFor(page, "Sign out")
        clickText(page, "Sign out")
        waitFor(page) { "Sign in" in it && "Server" in it && "Sync now" !in it && "Sign out" !in it }
        assertEquals(null, container.appHost.store.value.account)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aSyncSwitchOnTheAccountPageIsKept() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2")
        signIn(server, "ana", "tide-2")
        val page = open("account")
        waitFor(page, "Upload books on mobile data")
        // The page draws the app's own colours, not Material's default purple.
        assertEquals(0, purplePixels(page))
        val before = container.appHost.store.value.account!!.uploadOnMobileData
        // Tapping the row's title toggles its switch.
        clickText(page, "Upload books on mobile data")
        assertEquals(!before, container.appHost.store.value.account!!.uploadOnMobileData)
    }

    /** Sync now on the account page; runs the app until that sync has ended (the account keeps when it started). */
    private fun syncNow(page: View) {
        val before = container.appHost.store.value.account!!.lastSyncAt
        waitFor(page, "Sync now")
        clickText(page, "Sync now")
        val deadline = System.currentTimeMillis() + 20_000
        while (container.appHost.store.value.account!!.lastSyncAt == before && System.currentTimeMillis() < deadline) settle(1)
    }

    private fun id3(id: String, body: ByteArray) = id.toByteArray() + ByteBuffer.allocate(4).putInt(body.size).array() + byteArrayOf(0, 0) + body

    /** An MP3 with an ID3v2.3 title and artist before [frames] silent MPEG-1 layer III frames (26 ms each). */
    private fun mp3(title: String, artist: String, frames: Int): ByteArray {
        val tags = id3("TIT2", byteArrayOf(0) + title.toByteArray()) + id3("TPE1", byteArrayOf(0) + artist.toByteArray())
        val size = tags.size
        val header = "ID3".toByteArray() + byteArrayOf(3, 0, 0, (size shr 21 and 0x7f).toByte(), (size shr 14 and 0x7f).toByte(), (size shr 7 and 0x7f).toByte(), (size and 0x7f).toByte())
        val audio = ByteArray(417 * frames)
        for (i in 0 until frames) { audio[i * 417] = 0xFF.toByte(); audio[i * 417 + 1] = 0xFB.toByte(); audio[i * 417 + 2] = 0x90.toByte(); audio[i * 417 + 3] = 0x64 }
        return header + tags + audio
    }

    // The shelf picker is a sheet, whose drag handle polls its place every frame; under the legacy graphics shadows that grows without end.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun syncNowBringsTheServersProgressDownAndTakesThePhonesShelvesSessionsAndPositionUpAsTheSwitchesSay() = AccountServer().start().use { server ->
        val ana = server.addUser("ana", "tide-2")
        val epub = server.addBook("tide.epub", ByteArray(4096), "Night Tide", "Ana Reyes")
        server.setProgress(ana, epub, 40.0, "epubcfi(/6/2!/4/2/1:0)")
        // The audiobook was imported on this phone; the web library holds the same file.
        val bytes = mp3("Harbor", "Ana Reyes", 1_535)
        val library = container.library
        library.booksFlow.update { it + ImportItem("harbor.mp3", "harbor.mp3", ImportState.COPYING, null, null) }
        runBlocking { library.importFile("harbor.mp3", "harbor.mp3", StreamWriter { it.write(bytes) }) }
        val audiobook = server.addBook("harbor.mp3", bytes, "Harbor", "Ana Reyes")
        // A magic shelf made on this phone and a minute of listening, as the shelf editor and the player keep them.
        library.store.update { it.copy(magicShelves = it.magicShelves + MagicShelf("m", "Short reads", filterJson = """{"type":"group","join":"and","rules":[]}""")) }
        val now = System.currentTimeMillis()
        val harborId = library.snapshot().books.single { it.title == "Harbor" }.id
        container.settings.updateEntries(listOf(ReadingSessionRecord("s", SessionKind.AUDIOBOOK, harborId, title = "Harbor", start = now - 60_000, end = now, seconds = 60)))
        signIn(server, "ana", "tide-2")

        val page = open("account")
        syncNow(page)
        // Both books are the account's now; the EPUB's file stays on the web until it is opened.
        waitFor(page) { "2 books linked to your account · 1 not yet on this phone" in it && it.any { t -> t.startsWith("Last synced") } }
        val tide = library.snapshot().books.single { it.title == "Night Tide" }
        assertEquals(0.4f, tide.progress, 0.001f)
        // The phone's shelf, magic shelf and listening went up.
        assertEquals(listOf("Favorites"), server.shelvesOf(ana))
        assertEquals(listOf("Short reads"), server.shelvesOf(ana, magic = true))
        assertEquals(listOf("AUDIOBOOK"), server.readingSessions[ana.id].orEmpty().map { it["bookType"]!!.jsonPrimitive.content })

        // The EPUB goes on Favorites and on a shelf made in the picker; Done syncs in the background at once.
        val screen = open("book/${tide.id}")
        waitFor(screen, "Shelves")
        clickText(screen, "Shelves")
        val sheet = ShadowDialog.getShownDialogs().last().window!!.decorView
        clickText(sheet, "Favorites")
        type(sheet, "Desert trips")
        clickText(sheet, "Create shelf \u201cDesert trips\u201d")
        clickText(sheet, "Done")
        val desert = library.snapshot().shelves.single { it.name == "Desert trips" }.id
        // That sync sends the link to Favorites; the new shelf isn't on the server yet.
        val deadline = System.currentTimeMillis() + 20_000
        while (server.shelvesOf(ana, epub).isEmpty() && System.currentTimeMillis() < deadline) settle(1)
        assertEquals(setOf("Favorites"), server.shelvesOf(ana, epub))

        // Listening moves the audiobook's position, as the player does.
        val harbor = library.snapshot().books.single { it.title == "Harbor" }
        library.editBook(harbor.id, AudioStateUpdate(harbor.audio!!.info!!, null, 20_000L, 0.5f, System.currentTimeMillis()))
        syncNow(page)
        assertEquals("20000", server.positionOf(ana, audiobook))
        assertEquals(50.0, server.progressOf(ana, audiobook)!!, 0.001)
        // The new shelf is on the server with the EPUB's link, and the phone kept it.
        assertEquals(setOf("Favorites", "Desert trips"), server.shelvesOf(ana, epub))
        assertEquals(listOf("favorites", desert), library.find(tide.id)!!.shelfIds)

        // With "Sync reading progress" off, a newer position stays on the phone.
        clickText(page, "Sync reading progress")
        assertEquals(false, container.appHost.store.value.account!!.syncProgress)
        library.editBook(harbor.id, AudioStateUpdate(harbor.audio!!.info!!, null, 30_000L, 0.75f, System.currentTimeMillis()))
        syncNow(page)
        assertEquals("20000", server.positionOf(ana, audiobook))
        assertEquals(50.0, server.progressOf(ana, audiobook)!!, 0.001)
    }

    @Test
    fun syncNowDropsBooksDeletedOnTheServerAndListsMagicShelvesInTheServersOrder() = AccountServer().start().use { server ->
        val ana = server.addUser("ana", "tide-2")
        val epub = server.addBook("tide.epub", ByteArray(4096), "Night Tide", "Ana Reyes")
        val bytes = mp3("Harbor", "Ana Reyes", 40)
        val library = container.library
        library.booksFlow.update { it + ImportItem("harbor.mp3", "harbor.mp3", ImportState.COPYING, null, null) }
        runBlocking { library.importFile("harbor.mp3", "harbor.mp3", StreamWriter { it.write(bytes) }) }
        val audiobook = server.addBook("harbor.mp3", bytes, "Harbor", "Ana Reyes")
        library.store.update { it.copy(magicShelves = it.magicShelves + MagicShelf("m", "Short reads", filterJson = "{}")) }
        server.addMagicShelf(ana, "Alpha")
        server.addMagicShelf(ana, "Beta")
        signIn(server, "ana", "tide-2")
        val page = open("account")
        syncNow(page)
        assertEquals(setOf("Night Tide", "Harbor"), library.snapshot().books.mapTo(HashSet()) { it.title })
        assertTrue(library.snapshot().books.all { it.serverId != null })
        // The server's shelves in its order, then the one this sync sent up.
        assertEquals(listOf("Alpha", "Beta", "Short reads"), library.snapshot().magicShelves.map { it.name })

        // Both books are deleted on the web: the one only on the server goes, the one with a file here stays unlinked.
        server.removeBook(epub)
        server.removeBook(audiobook)
        syncNow(page)
        val left = library.snapshot().books.single()
        assertEquals("Harbor" to null, left.title to left.serverId)

        // A magic shelf deleted here while the server refuses the delete is deleted by the next sync and stays gone.
        val http = AccountServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(server) as HttpServer
        http.createContext("/api/magic-shelves/") { ex -> ex.sendResponseHeaders(503, -1); ex.close() }
        library.store.update(ItemListUpdater(library.snapshot().magicShelves.first { it.name == "Alpha" }, 1))
        syncNow(page)
        http.removeContext("/api/magic-shelves/")
        syncNow(page)
        assertEquals(listOf("Beta", "Short reads"), server.shelvesOf(ana, magic = true))
        assertEquals(listOf("Beta", "Short reads"), library.snapshot().magicShelves.map { it.name })
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aFriendRequestSentByNameShowsOnTheFriendsSideAndCanBeAccepted() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2", "Ana Reyes")
        val ben = server.addUser("ben", "harbor-3", "Ben Ito")
        server.addUser("cai", "reef-4", "Cai Moss")
        signIn(server, "ana", "tide-2")
        val friends = open("friends")
        waitFor(friends, "No friends yet. Find people on this PlotHaven below.")
        type(friends, "ben")
        waitFor(friends, "Ben Ito")
        clickText(friends, "Add")
        waitFor(friends) { "Friend request sent." in it && "Request sent" in it }
        // A second request, made while the first one's notice shows: the lists' reload is not cut short into a load error.
        type(friends, "cai")
        waitFor(friends, "Cai Moss")
        clickText(friends, "Add")
        waitFor(friends) { it.count { t -> t == "Request sent" } == 2 }
        assertTrue(visibleText(friends).toString(), visibleText(friends).none { it.startsWith("Friends couldn't be loaded") })

        signIn(server, "ben", "harbor-3")
        val bens = open("friends")
        waitFor(bens) { "Ana Reyes" in it && "Wants to be friends" in it }
        assertEquals(0, purplePixels(bens))
        clickText(bens, "Accept")
        waitFor(bens) { "You're now friends with Ana Reyes." in it && "@ana" in it }
        assertEquals(setOf(ben.id), server.users.first { it.username == "ana" }.friends)
        // The friend's Remove reads on the page.
        assertTrue(drawnContrast(bens, "Remove") >= 3.0)
        // Ben's drawer names each entry and scrolls down to its foot (Reading stats, Friends, Settings, Account & sync).
        clickText(bens, "Open navigation")
        val foot = semanticsNodes(bens).single { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Account & sync" } }
        assertTrue(foot.size.width > 0 && generateSequence(foot.parent) { it.parent }.any { SemanticsProperties.VerticalScrollAxisRange in it.config })

        // The home's top bar: each icon and the avatar's initials sit in the middle of their buttons, the initials whole.
        val home = open("home")
        waitFor(home, "BI")
        assertTrue(drawnContrast(home, "BI") >= 4.5)
        val marks = semanticsNodes(home).filter { n -> SemanticsActions.OnClick !in n.config && n.positionInRoot.y < 100f &&
            (n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "BI" } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == "Open navigation" || it == "Add books" }) }
        assertEquals(3, marks.size)
        for (mark in marks) {
            val button = generateSequence(mark.parent) { it.parent }.first { SemanticsActions.OnClick in it.config }.boundsInWindow
            val shown = mark.boundsInWindow
            assertTrue("${mark.config} at $shown in $button", (shown.center - button.center).getDistance() <= 2f &&
                shown.left >= button.left && shown.top >= button.top && shown.right <= button.right && shown.bottom <= button.bottom)
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun removeDownloadKeepsTheAccountsBookAndDownloadToThisPhoneBringsItsFileBack() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2")
        val bytes = shore()
        val book = server.addBook("shore.epub", bytes, "The Shore")
        signIn(server, "ana", "tide-2")
        val id = importLinked(book, bytes)
        val file = container.library.bookFile(container.library.find(id)!!)
        val screen = open("book/$id")
        waitFor(screen, "Remove download (keep on your account)")
        clickText(screen, "Remove download (keep on your account)")
        waitFor(screen, "Download to this phone")
        assertEquals(book.id to false, container.library.find(id)?.serverId to file.exists())
        clickText(screen, "Download to this phone")
        waitFor(screen, "Remove download (keep on your account)")
        assertTrue(container.library.bookFile(container.library.find(id)!!).readBytes().contentEquals(bytes))
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun anAudiobooksDownloadToThisPhoneSaysWhenItDidntFinish() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2")
        val bytes = mp3("Harbor", "Ana Reyes", 40)
        val book = server.addBook("harbor.mp3", bytes, "Harbor")
        signIn(server, "ana", "tide-2")
        val screen = open("book/${importLinked(book, bytes)}")
        waitFor(screen, "Remove download (keep on your account)")
        clickText(screen, "Remove download (keep on your account)")
        waitFor(screen, "Download to this phone")
        server.close()
        clickText(screen, "Download to this phone")
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) settle(1)
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("The download didn't finish."))
        assertTrue(visibleText(screen).toString(), "Download to this phone" in visibleText(screen))
    }

    /** An EPUB of two chapters, "One" (the lighthouse) and "Two" (the storm). */
    private fun shore(): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            mapOf(
                "mimetype" to "application/epub+zip",
                "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""",
                "OEBPS/content.opf" to """<?xml version="1.0"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="id">urn:uuid:3</dc:identifier><dc:title>The Shore</dc:title><dc:language>en</dc:language></metadata><manifest><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/><item id="c2" href="c2.xhtml" media-type="application/xhtml+xml"/></manifest><spine><itemref idref="c1"/><itemref idref="c2"/></spine></package>""",
                "OEBPS/c1.xhtml" to "<html><body><h1>One</h1><p>The lighthouse on the shore.</p></body></html>",
                "OEBPS/c2.xhtml" to "<html><body><h1>Two</h1><p>The storm at sea.</p></body></html>",
            ).forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
        }
    }.toByteArray()

    /**
     * Ana, signed in, reading The Shore (imported here and linked to the account's copy) in its first chapter; Ben and
     * she commented on its lighthouse, Ben on its storm. From the home, the book's card and Continue reading: the reader.
     */
    private fun readingTheShore(server: AccountServer): Triple<AccountServer.Book, Long, EbookReaderActivity> {
        val ana = server.addUser("ana", "tide-2", "Ana Reyes")
        val ben = server.addUser("ben", "harbor-3", "Ben Ito")
        val bytes = shore()
        val book = server.addBook("shore.epub", bytes, "The Shore")
        fun passage(spine: Int, text: String) = buildJsonObject {
            put("anchorKind", "EPUB_CFI"); put("epubCfi", "epubcfi(/6/${2 * spine + 2}!/4/2/1:0)"); put("epubSpineIndex", spine); put("selectedText", text)
        }
        val lighthouse = server.addComment(ben, book, "The light is warm", passage(0, "lighthouse"))
        server.addComment(ana, book, "I waited here once", passage(0, "lighthouse"))
        server.addComment(ben, book, "A storm comes", passage(1, "storm"))
        server.setProgress(ana, book, 20.0, "epubcfi(/6/2!/4/2/1:0)")
        signIn(server, "ana", "tide-2")
        importLinked(book, bytes)
        return Triple(book, lighthouse, readFromHome("Continue reading").also { settle() })
    }

    /** [bytes] imported on this phone as the account's [book]; the new book's id. */
    private fun importLinked(book: AccountServer.Book, bytes: ByteArray): String {
        val library = container.library
        library.booksFlow.update { it + ImportItem(book.fileName, book.fileName, ImportState.COPYING, null, null) }
        runBlocking { library.importFile(book.fileName, book.fileName, StreamWriter { it.write(bytes) }) }
        return library.snapshot().books.single().id.also { library.updateBook(it) { copy(serverId = book.id) } }
    }

    /** From the home's card of [title], its [button] opens the reader, as a user does. */
    private fun readFromHome(button: String, title: String = "The Shore"): EbookReaderActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(home.window.decorView, title)
        clickText(home.window.decorView, title)
        waitFor(home.window.decorView, button)
        clickText(home.window.decorView, button)
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (started?.component == null && System.currentTimeMillis() < deadline) { settle(1); started = shadowOf(home).nextStartedActivity }
        return Robolectric.buildActivity(EbookReaderActivity::class.java, started).setup().get()
    }

    private fun page(v: View): R2BasicWebView? =
        v as? R2BasicWebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { page(g.getChildAt(it)) } }

    private fun shownSheet(): View = ShadowDialog.getShownDialogs().last().window!!.decorView

    // The sheets' drag handles poll their place every frame, which the legacy graphics shadows record without end.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theReadersCommentsPanelSearchesHidesWhatIsNotReachedAndSaysWhenItCantLoad() = AccountServer().start().use { server ->
        val (book, _, reader) = readingTheShore(server)
        // Ben's reply on the storm, sent as HTML: its row reads the text.
        val storm = buildJsonObject { put("anchorKind", "EPUB_CFI"); put("epubCfi", "epubcfi(/6/4!/4/2/1:0)"); put("epubSpineIndex", 1); put("selectedText", "storm") }
        server.addComment(server.users.first { it.username == "ben" }, book, "<p>Hello</p>", storm)
        clickText(reader.window.decorView, "Comments")
        val sheet = shownSheet()
        waitFor(sheet) { "\u201clighthouse\u201d" in it && "\u201cstorm\u201d" in it && "Search comments\u2026" in it && "Hello" in it }
        type(sheet, "storm")
        waitFor(sheet) { "\u201clighthouse\u201d" !in it && "\u201cstorm\u201d" in it }
        type(sheet, "")
        waitFor(sheet) { "\u201clighthouse\u201d" in it && "\u201cstorm\u201d" in it }
        // Ana is in chapter One: Two's storm is past where she reads.
        clickText(sheet, "Hide what I haven't reached")
        waitFor(sheet) { "\u201clighthouse\u201d" in it && "\u201cstorm\u201d" !in it }
        server.close()
        clickText(sheet, "Hide what I haven't reached")
        waitFor(sheet, "Comments couldn't be loaded.")
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aThreadShowsEachCommentsTimeAndTheUsersOwnCommentIsEditedAndDeletedThere() = AccountServer().start().use { server ->
        val (book, lighthouse, reader) = readingTheShore(server)
        // A tap on the lighthouse's comment mark, as the page's script reports it (Robolectric's WebView runs none).
        commentMarks(reader, "lighthouse")
        val bridge = shadowOf(page(reader.window.decorView)!!).getJavascriptInterface("plothaven")
        val tap = bridge.javaClass.getMethod("decoration", String::class.java, String::class.java).apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowDialog.getShownDialogs().isEmpty() && System.currentTimeMillis() < deadline) { tap.invoke(bridge, "social", "social:$lighthouse"); settle(1) }
        val sheet = shownSheet()
        waitFor(sheet) { "The light is warm" in it && "I waited here once" in it }
        val times = visibleText(sheet).filter { it.startsWith("Ben Ito \u00b7 ") || it.startsWith("Ana Reyes \u00b7 ") }
        assertEquals(visibleText(sheet).toString(), 2, times.size)
        clickText(sheet, "Edit")
        waitFor(sheet, "Save")
        type(sheet, "I waited here twice")
        // The sheet drawn whole (its handle's Expand, as a drag up): Save reads on its gold.
        semanticsNodes(sheet).first { SemanticsActions.Expand in it.config }.config[SemanticsActions.Expand].action!!()
        settle()
        assertTrue(drawnContrast(sheet, "Save") >= 4.5)
        clickText(sheet, "Save")
        waitFor(sheet) { "I waited here twice" in it && it.any { t -> t.startsWith("Ana Reyes \u00b7 ") && t.endsWith(" \u00b7 edited") } }
        assertEquals(listOf("The light is warm", "I waited here twice", "A storm comes"), server.commentsOf(book))
        clickText(sheet, "Delete")
        waitFor(sheet) { "I waited here twice" !in it && "The light is warm" in it }
        assertEquals(listOf("The light is warm", "A storm comes"), server.commentsOf(book))
    }

    // The dialog's and the sheet's drag handles poll their place every frame, which the legacy graphics shadows record without end.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aPdfPageTakesACommentOnAMarkedAreaOrOnTheWholePage() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2", "Ana Reyes")
        val bytes = org.apache.pdfbox.pdmodel.PDDocument().use { doc ->
            repeat(2) { doc.addPage(org.apache.pdfbox.pdmodel.PDPage()) }
            ByteArrayOutputStream().also(doc::save).toByteArray()
        }
        val book = server.addBook("tides.pdf", bytes, "tides")
        signIn(server, "ana", "tide-2")
        importLinked(book, bytes)
        val reader = readFromHome("Read", "tides")
        reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        settle()
        clickText(reader.window.decorView, "Comments")
        waitFor(shownSheet(), "Comment on page 2")
        clickText(shownSheet(), "Comment on page 2")
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        waitFor(dialog, "Page 2 \u00b7 0 comments")
        val button = { label: String -> semanticsNodes(dialog).first { n -> SemanticsActions.OnClick in n.config && n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } } } }
        // Page 2 is the last: Next is off there, as Previous is on page 1.
        assertTrue(SemanticsProperties.Disabled in button("Next").config)
        // A drag from the middle of the rendered page to past its lower right corner marks the area up to the corner, its box
        // drawn on the page; the comment is on it.
        dragOnPage(dialog, 2, 0.25f, 0.25f, 1.25f, 1.1f) { assertEquals(0, pixelsOffPage(dialog, 2, android.graphics.Color.CYAN)) }
        waitFor(dialog, "Comment on this area")
        val post = { button("Post") }
        assertTrue(SemanticsProperties.Disabled in post().config)
        type(dialog, "The tide line")
        assertFalse(SemanticsProperties.Disabled in post().config)
        // The comment editor, its field focused, is in the app's colours, not Material's purple.
        focus(dialog, 0)
        assertEquals(0, purplePixels(dialog))
        clickText(dialog, "Post")
        waitFor(dialog) { "Page 2 \u00b7 1 comment" in it && "The tide line" in it && "1 comment" in it }
        val area = server.anchorsOf(book).single()
        assertEquals(listOf("PDF_SELECTION", "2"), listOf("anchorKind", "pageNumber").map { area[it]!!.jsonPrimitive.content })
        val rect = org.json.JSONArray(area["rectsJson"]!!.jsonPrimitive.content).getJSONObject(0)
        // The area runs from where the finger went down, not from where the drag passed the touch slop.
        val sides = listOf("left", "top", "right", "bottom").map { rect.getDouble(it) }
        assertTrue(sides.toString(), sides.zip(listOf(0.25, 0.25, 1.0, 1.0)).all { (side, at) -> Math.abs(side - at) < 0.01 })
        // The page before, taken whole.
        clickText(dialog, "Previous")
        waitFor(dialog, "Page 1 \u00b7 0 comments")
        assertFalse(SemanticsProperties.Disabled in button("Next").config)
        clickText(dialog, "Comment on the whole page")
        waitFor(dialog, "Comment on this page")
        type(dialog, "Salt on the glass")
        clickText(dialog, "Post")
        waitFor(dialog) { "Page 1 \u00b7 1 comment" in it && "Salt on the glass" in it }
        val whole = server.anchorsOf(book).last()
        assertEquals("1", whole["pageNumber"]!!.jsonPrimitive.content)
        assertEquals("""[{"left":0.0,"top":0.0,"right":1.0,"bottom":1.0}]""", whole["rectsJson"]!!.jsonPrimitive.content)
        clickText(dialog, "Close")
        // The comments panel lists both pages' threads; Only page 2 keeps page 2's.
        clickText(reader.window.decorView, "Comments")
        waitFor(shownSheet()) { "Page 1" in it && "Page 2" in it }
        clickText(shownSheet(), "Only page 2")
        waitFor(shownSheet()) { "Page 1" !in it && "Page 2" in it }
    }

    /**
     * Answers the reader's page scripts as the page would (Robolectric's WebView runs none) until [done] holds for the last
     * one, for at most 20 s: the CFI script is there, "shore" is selected at [selection] in the first chapter, the spine is
     * read from the package, and a CFI into the shown first chapter that starts with [at] is at [text].
     */
    private fun answerPage(reader: EbookReaderActivity, text: String, at: String = "epubcfi(/6/2!", selection: String? = null, done: (String) -> Boolean): String? {
        val web = shadowOf(page(reader.window.decorView)!!)
        var answered: Any? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            settle(1)
            val script = web.lastEvaluatedJavascript ?: continue
            if (done(script)) return script
            val callback = web.lastEvaluatedJavascriptCallback ?: continue
            if (callback === answered) continue
            answered = callback
            callback.onReceiveValue(when {
                script == "typeof window.PHCFI" -> "\"object\""
                script == "window.getSelection().toString()" -> "\"shore\""
                script == "PHCFI.selection()" && selection != null ->
                    JSONObject.quote("""{"before":"The lighthouse on the ","highlight":"shore","after":".","cssSelector":"p","cfi":"$selection"}""")
                script.startsWith("PHCFI.resolve(\"$at") -> JSONObject.quote("""{"before":"The ","highlight":"$text","after":" on the shore.","cssSelector":"p"}""")
                else -> "null"
            })
        }
        return null
    }

    /** The script that draws the comment marks, once the page's scripts are answered as [answerPage] does. */
    private fun commentMarks(reader: EbookReaderActivity, text: String, at: String = "epubcfi(/6/2!"): String =
        answerPage(reader, text, at) { "data-ph-group" in it && "social:" in it } ?: error("No comment marks were drawn")

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aCommentPostedOnAPassageIsMarkedThereAfterReopeningAndItsMarkOpensTheThread() = AccountServer().start().use { server ->
        val (book, lighthouse, first) = readingTheShore(server)
        commentMarks(first, "lighthouse")
        // "shore" selected on the page: the platform hands the page the start of a selection, whose menu is the reader's.
        val platform = object : ActionMode.Callback2() {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        val mode = page(first.window.decorView)!!.startActionMode(platform, ActionMode.TYPE_FLOATING)!!
        assertEquals(listOf("Highlight", "Note", "Comment"), (0 until mode.menu.size()).map { mode.menu.getItem(it).title.toString() })
        mode.menu.performIdentifierAction(SelectionActionCallback.COMMENT, 0)
        val editor = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Comment on this passage" in visibleText(it.window!!.decorView) } }
        answerPage(first, "lighthouse", selection = "epubcfi(/4/4/1,:22,:27)") { editor() != null }
        val sheet = editor()!!.window!!.decorView
        assertTrue(visibleText(sheet).toString(), "\u201cshore\u201d" in visibleText(sheet))
        type(sheet, "Sand and salt")
        clickText(sheet, "Post")
        waitFor(sheet) { "Sand and salt" in it && it.any { t -> t.startsWith("Ana Reyes \u00b7 ") } }
        assertEquals(listOf("The light is warm", "I waited here once", "A storm comes", "Sand and salt"), server.commentsOf(book))
        first.finish()
        settle()

        // Reopened, the page marks the thread at the selection's CFI (the page resolves it to "shore"), and no other.
        val reader = readFromHome("Read")
        val marks = commentMarks(reader, "shore", at = "epubcfi(/6/2!/4/4/1,:22,:27)")
        val thread = Regex("\"id\":\"social:(\\d+)\",\"text\":\"shore\"").findAll(marks).map { it.groupValues[1].toLong() }.toList()
        assertEquals(marks, 1, thread.size)
        assertTrue(marks, thread.single() != lighthouse && "social:$lighthouse" !in marks)

        // A tap on the mark (the page hands its id to the reader's bridge) opens its own thread.
        val bridge = shadowOf(page(reader.window.decorView)!!).getJavascriptInterface("plothaven")
        bridge.javaClass.getDeclaredMethod("decoration", String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(bridge, "social", "social:${thread.single()}")
        val shown = { ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { visibleText(it.window!!.decorView) } }
        val opened = System.currentTimeMillis() + 20_000
        while ("Sand and salt" !in shown() && System.currentTimeMillis() < opened) settle(1)
        assertTrue(shown().toString(), "Sand and salt" in shown() && "The light is warm" !in shown())
    }
}

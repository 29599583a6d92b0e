package top.almedor.plothaven

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.almedor.plothaven.background.PlaybackService
import top.almedor.plothaven.feature.audio.AudiobookActivity
import top.almedor.plothaven.stubs.AccountServer
import unnamed.ImportItem
import unnamed.ImportState
import unnamed.PlayerState
import unnamed.PlotHavenPlaybackController
import unnamed.SignInAction
import unnamed.StreamWriter
import unnamed.store

/**
 * The audiobook player's options, from the player opened on an imported MP3: speed, sleep timer,
 * bookmarks, chapters, and a file it can't play. Its sheets are dialog windows whose drag handle
 * needs native graphics.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioPlayerTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    private var service: org.robolectric.android.controller.ServiceController<PlaybackService>? = null

    // The media session's id stays taken while the service lives, and sessions are kept process-wide.
    @After
    fun stopService() {
        service?.destroy()
    }

    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private val container get() = (app as PlotHavenApp).container
    private val state: PlayerState get() = container.bookmarks.state.value!!

    private fun import(name: String, bytes: ByteArray): String {
        val library = container.library
        settle()
        library.booksFlow.update { it + ImportItem(name, name, ImportState.COPYING, null, null) }
        runBlocking { library.importFile(name, name, StreamWriter { it.write(bytes) }) }
        return library.snapshot().books.single().id
    }

    private fun id3(id: String, body: ByteArray) = id.toByteArray() + ByteBuffer.allocate(4).putInt(body.size).array() + byteArrayOf(0, 0) + body

    private fun chap(id: String, startMs: Int, endMs: Int, title: String) = id3("CHAP",
        id.toByteArray() + byteArrayOf(0) + ByteBuffer.allocate(16).putInt(startMs).putInt(endMs).putInt(-1).putInt(-1).array() + id3("TIT2", byteArrayOf(0) + title.toByteArray()))

    /** An MP3 with an ID3v2.3 title and chapters before [frames] silent MPEG-1 layer III frames (26 ms each). */
    private fun mp3(frames: Int, vararg chapters: ByteArray): ByteArray {
        val tags = id3("TIT2", byteArrayOf(0) + "Night Tide".toByteArray()) + chapters.fold(ByteArray(0)) { a, c -> a + c }
        val size = tags.size
        val header = "ID3".toByteArray() + byteArrayOf(3, 0, 0, (size shr 21 and 0x7f).toByte(), (size shr 14 and 0x7f).toByte(), (size shr 7 and 0x7f).toByte(), (size and 0x7f).toByte())
        val audio = ByteArray(417 * frames)
        for (i in 0 until frames) { audio[i * 417] = 0xFF.toByte(); audio[i * 417 + 1] = 0xFB.toByte(); audio[i * 417 + 2] = 0x90.toByte(); audio[i * 417 + 3] = 0x64 }
        return header + tags + audio
    }

    /** 40 s in two chapters. */
    private fun twoChapters() = mp3(1_535, chap("c0", 0, 20_000, "Harbor"), chap("c1", 20_000, 40_000, "Open Sea"))

    /** From MainActivity's home: the book's card opens its screen, whose "Read" starts the player. */
    private fun listen(title: String): View {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = home.window.decorView
        var ticks = 0
        while (title !in visibleText(root) && ticks++ < 200) settle(1)
        clickText(root, title)
        while ("Edit details" !in visibleText(root) && ticks++ < 400) settle(1)
        clickText(root, "Read")
        var started: Intent? = null
        while (started?.component?.className != AudiobookActivity::class.java.name && ticks++ < 600) {
            settle(1)
            shadowOf(home).nextStartedActivity?.let { started = it }
        }
        return open(started!!)
    }

    private lateinit var player: Activity

    /** Opens the player the intent names, with the real PlaybackService answering the controller that Play connects. */
    private fun open(intent: Intent): View {
        player = Robolectric.buildActivity(AudiobookActivity::class.java, intent).setup().get()
        settle()
        val started = Robolectric.buildService(PlaybackService::class.java).create().also { service = it }.get()
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, PlaybackService::class.java.name)
        shadowOf(app as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, PlaybackService::class.java), started.onBind(bind))
        return player.window.decorView
    }

    /** The player runs on its own thread: waits (boundedly) for the state it reports. */
    private fun await(ok: (PlayerState) -> Boolean) {
        val deadline = System.nanoTime() + 20_000_000_000L
        while (container.bookmarks.state.value?.let(ok) != true && System.nanoTime() < deadline) settle(1)
    }

    private fun sheet(): View = ShadowDialog.getShownDialogs().last().window!!.decorView

    @Test
    fun aSpeedChosenInThePlayerIsKeptAfterARestart() {
        import("tide.mp3", twoChapters())
        val root = listen("Night Tide")
        // The player, its speed included, is in the app's colours, not Material's purple.
        assertEquals(0, purplePixels(root))
        clickText(root, "1.0×")
        assertTrue(visibleText(sheet()).toString(), visibleText(sheet()).containsAll(listOf("Playback speed", "0.5×", "2.0×")))
        clickText(sheet(), "1.5×")
        assertTrue(visibleText(root).toString(), "1.5×" in visibleText(root))
        assertEquals(1.5f, state.speed)

        // On the next start the container's new controller loads the last book at the speed it kept.
        val next = PlotHavenPlaybackController(app as PlotHavenApp, container.library, container.apiClient, container.settings, container.scope)
        container.scope.launch(Dispatchers.Main) { next.loadBook(next.prefs.getString("last", null)!!, false) }
        settle()
        assertEquals(1.5f, next.state.value!!.speed)
    }

    // The sleep loop and the timer read the wall clock; instrumented, they read the test's clock, which settle moves.
    @Test
    @Config(instrumentedPackages = ["unnamed.SuspendDispatchLambda", "unnamed.PlayerSheetsKt"])
    fun theShortestSleepTimerPausesPlaybackWhenItEnds() {
        // Six minutes, longer than the timer.
        import("long.mp3", mp3(13_800))
        val root = listen("Night Tide")
        clickText(root, "Play")
        await { it.playing }
        clickText(root, "Sleep timer")
        val lengths = visibleText(sheet()).filter { it.endsWith(" minutes") }
        assertEquals("5 minutes", lengths.minByOrNull { it.substringBefore(' ').toInt() })
        val set = SystemClock.uptimeMillis()
        clickText(sheet(), "5 minutes")
        assertNotNull(state.sleepEndsAt)

        var ticks = 0
        while (state.sleepEndsAt != null && ticks++ < 4_000) settle(1)
        assertFalse("$state", container.bookmarks.player!!.playWhenReady)
        assertNull(state.sleepEndsAt)
        assertTrue(SystemClock.uptimeMillis() - set >= 5 * 60_000L - 1_000L)
        assertTrue("${state.positionMs} of ${state.durationMs}", state.positionMs < state.durationMs)
    }

    // The player counts its listening time by the wall clock; instrumented, it reads the test's clock, which settle moves.
    @Test
    @Config(instrumentedPackages = ["unnamed.PlotHavenPlaybackController", "unnamed.PlayerListener"])
    fun listeningTimeShowsInReadingStatsAfterAPause() {
        import("tide.mp3", twoChapters())
        val root = listen("Night Tide")
        clickText(root, "Play")
        await { it.positionMs >= 5_000L }
        clickText(root, "Pause")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        settle()
        clickText(home, "Open navigation")
        clickText(home, "Reading stats")
        val stats = visibleText(home)
        assertTrue(stats.toString(), stats.any { it.startsWith("Reading ") && Regex("Listening [56]s").containsMatchIn(it) })
        assertTrue(stats.toString(), "Night Tide" in stats && stats.any { it.endsWith(" \u00b7 Listening") })
    }

    @Test
    fun aBookmarkAddedInThePlayerIsListedAndPlaysFromItsPlace() {
        import("tide.mp3", twoChapters())
        val root = listen("Night Tide")
        clickText(root, "Next chapter")
        await { it.positionMs == 20_000L }
        // The position line is the player's m:ss.
        var ticks = 0
        while ("0:20 / 0:40" !in visibleText(root) && ticks++ < 200) settle(1)
        assertTrue(visibleText(root).toString(), "0:20 / 0:40" in visibleText(root))
        clickText(root, "Bookmarks")
        assertTrue(visibleText(sheet()).toString(), "No bookmarks yet." in visibleText(sheet()))
        clickText(sheet(), "Bookmark this moment")
        // The open sheet lists the new bookmark without being reopened.
        assertTrue(visibleText(sheet()).toString(), "Open Sea - 0:20" in visibleText(sheet()))
        clickText(sheet(), "Close sheet")

        clickText(root, "Previous chapter")
        await { it.positionMs == 0L }
        clickText(root, "Bookmarks")
        assertTrue(visibleText(sheet()).toString(), "Open Sea - 0:20" in visibleText(sheet()))
        clickText(sheet(), "Open Sea - 0:20")
        await { it.playing && it.positionMs > 20_000L }
        assertTrue("${state.positionMs}", state.playing && state.positionMs in 20_000L until 30_000L)
    }

    @Test
    fun aChapterPickedFromTheListPlaysFromItsStart() {
        import("tide.mp3", twoChapters())
        val root = listen("Night Tide")
        clickText(root, "Play")
        await { it.positionMs > 0L }
        clickText(root, "Chapters")
        assertTrue(visibleText(sheet()).toString(), visibleText(sheet()).containsAll(listOf("Harbor", "Open Sea", "20s")))
        clickText(sheet(), "Open Sea")
        await { it.positionMs >= 20_000L }
        assertTrue("${state.positionMs}", state.playing && state.positionMs in 20_000L until 30_000L)
        assertTrue(visibleText(root).toString(), "Open Sea" in visibleText(root))
    }

    /** Runs the app until [ok] holds, for at most 20 s (the account's calls run on their own threads). */
    private fun until(ok: () -> Boolean) {
        val deadline = System.nanoTime() + 20_000_000_000L
        while (!ok() && System.nanoTime() < deadline) settle(1)
    }

    /** MainActivity opened on [route], run until [text] shows. */
    private fun openUntil(route: String, text: String): View =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", route)).setup().get().window.decorView
            .also { root -> until { text in visibleText(root) } }

    @Test
    fun anAccountsAudiobookPlaysFromTheServerAndOnceDownloadedWithoutIt() = AccountServer().start().use { server ->
        server.addUser("ana", "tide-2")
        val bytes = twoChapters()
        server.addBook("tide.mp3", bytes, "Night Tide")
        DeviceKeyStore.install()
        val account = runBlocking { SignInAction(server.url, container.apiClient, "ana", "tide-2")() }
        container.appHost.store.update { copy(account = account) }
        // Sync now brings the book down without its file.
        clickText(openUntil("account", "Sync now"), "Sync now")
        until { container.library.snapshot().books.isNotEmpty() }
        val id = container.library.snapshot().books.single().id

        val root = listen("Night Tide")
        clickText(root, "Play")
        await { it.positionMs >= 2_000L }
        assertTrue("$state", state.streaming && state.error == null && state.positionMs >= 2_000L && "Open Sea" in state.chapters.map { it.title })

        val screen = openUntil("book/$id", "Download to this phone")
        clickText(screen, "Download to this phone")
        until { "Remove download (keep on your account)" in visibleText(screen) }
        assertEquals("Downloaded. It plays without a connection now.", ShadowToast.getTextOfLatestToast())
        val file = container.library.bookFile(container.library.find(id)!!)
        assertTrue(file.name, file.extension == "mp3" && file.readBytes().contentEquals(bytes))

        // Pause saves the place, a chapter on from the server's, and the app pushes it. A Remove download made while the
        // server holds that push (a context on its path passes it on to the server's own route once let go) stays done.
        val held = CountDownLatch(1)
        val letGo = CountDownLatch(1)
        (AccountServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(server) as HttpServer).createContext("/api/v1/books/progress") { ex ->
            held.countDown()
            letGo.await(20, TimeUnit.SECONDS)
            val pass = URL("${server.url}/api/books/progress").openConnection() as HttpURLConnection
            pass.requestMethod = "POST"
            pass.doOutput = true
            pass.setRequestProperty("Authorization", ex.requestHeaders.getFirst("Authorization"))
            pass.outputStream.use { it.write(ex.requestBody.readBytes()) }
            ex.sendResponseHeaders(pass.responseCode, -1)
            ex.close()
        }
        clickText(root, "Next chapter")
        await { it.playing && it.positionMs >= 20_000L }
        clickText(root, "Pause")
        until { held.count == 0L }
        clickText(screen, "Remove download (keep on your account)")
        letGo.countDown()
        until { !container.component.syncing.value }
        settle()
        assertTrue(visibleText(screen).toString(), "Download to this phone" in visibleText(screen) && container.library.find(id)!!.audio!!.localPath == null && !file.exists())
        clickText(screen, "Download to this phone")
        until { "Remove download (keep on your account)" in visibleText(screen) }

        // Without the server, the player goes on from the file.
        server.close()
        clickText(root, "Play")
        await { it.positionMs >= 22_000L }
        assertTrue("$state", !state.streaming && state.error == null && state.positionMs >= 22_000L)
    }

    @Test
    fun aFileThePlayerCannotParseShowsThePlayersError() {
        import("noise.mp3", Random(7).nextBytes(40_000))
        val root = listen("noise")
        await { it.error != null }
        val error = state.error
        assertNotNull(error)
        assertTrue(visibleText(root).toString(), error in visibleText(root))
        // The header's Back (the app's icon button) closes the player.
        clickText(root, "Back")
        assertTrue(player.isFinishing)
    }
}

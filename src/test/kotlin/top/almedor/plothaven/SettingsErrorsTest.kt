package top.almedor.plothaven

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.decodeFromString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import top.almedor.plothaven.stubs.UpdateServer
import unnamed.AppJson
import unnamed.AvailableUpdate
import unnamed.CachedUpdateState
import unnamed.DownloadManager
import unnamed.FailedResult
import unnamed.UpdateManifest
import java.io.File
import kotlin.random.Random

/** What Settings tells the user when a backup, a restore or an update download fails. */
@RunWith(AppRunner::class)
class SettingsErrorsTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    @After
    fun restoreUpdateSite() {
        DownloadManager.updateBaseUrl = "https://updates.example/books/app/android"
    }

    private val app: Context get() = ApplicationProvider.getApplicationContext()

    private fun settings(section: String): Activity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open", "settings?section=$section"))
            .setup().get().also { settle() }

    private fun waitForText(activity: Activity, text: String) {
        repeat(200) { if (text in visibleText(activity.window.decorView)) return; settle(1); Thread.sleep(10) }
        throw AssertionError("\"$text\" never showed: ${visibleText(activity.window.decorView)}")
    }

    @Test
    fun restoringAFileThatIsNotABackupShowsWhy() {
        val notBackup = File(app.cacheDir, "notes.bin").apply { writeBytes(Random(7).nextBytes(2048)) }
        val activity = settings("backup")
        clickText(activity.window.decorView, "Restore")
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notBackup)))
        waitForText(activity, "That isn't a PlotHaven backup.")
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aBackupThatCantBeWrittenShowsWhy() {
        // The picked document's provider is gone, so it can't be opened for writing.
        val gone = Uri.parse("content://top.almedor.gone/document/library.phbackup")
        val activity = settings("backup")
        // Create backup is the app's accent button, not Material's default purple one.
        assertEquals(0, purplePixels(activity.window.decorView, "Create backup"))
        clickText(activity.window.decorView, "Create backup")
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(gone))
        waitForText(activity, "The backup couldn't be saved: No content provider: $gone")
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aDamagedUpdateDownloadEndsFailedAndOffersTheCheckAgain() = UpdateServer(20, "1.1.0", ByteArray(300_000) { it.toByte() }).start().use { site ->
        DownloadManager.updateBaseUrl = site.url
        val manager = (app as PlotHavenApp).container.downloadManager
        // The manifest names another file's checksum, as a download damaged on the way would fail it.
        val damaged = AppJson.json.decodeFromString<UpdateManifest>(site.manifest).copy(sha256 = "0".repeat(64))
        manager.progress.value = AvailableUpdate(damaged)
        val activity = settings("general")
        waitForText(activity, "Download update")
        clickText(activity.window.decorView, "Download update")
        waitForText(activity, "The download was damaged. PlotHaven will try again later.")
        assertTrue(manager.progress.value is FailedResult)
        assertTrue(visibleText(activity.window.decorView).toString(), "Check for updates" in visibleText(activity.window.decorView))
        assertTrue(site.apkName in site.requests)
        // The update card and About name the one version the app is; About also tells what the app is and its credits.
        assertTrue(visibleText(activity.window.decorView).toString(), "PlotHaven 1.0.0-beta.4" in visibleText(activity.window.decorView))
        // A downloaded update asks for the install permission first; the dialog's Not now closes it.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        manager.progress.value = CachedUpdateState(damaged, File(app.cacheDir, "update.apk").apply { writeBytes(ByteArray(16)) })
        waitForText(activity, "Update now")
        clickText(activity.window.decorView, "Update now")
        val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } }
        repeat(100) { if (dialog() == null) settle(1) }
        val shown = dialog()!!.window!!.decorView
        assertTrue(visibleText(shown).toString(), visibleText(shown).containsAll(listOf("PlotHaven 1.1.0", "Update now", "Not now")))
        // Its buttons are the app's filled and outlined buttons, not Material's purple text buttons.
        assertEquals(0, purplePixels(shown))
        clickText(shown, "Not now")
        assertEquals(null, dialog())
        clickText(activity.window.decorView, "About")
        waitForText(activity, "• Readium Kotlin Toolkit — BSD 3-Clause")
        val about = visibleText(activity.window.decorView)
        assertTrue(about.toString(), "PlotHaven 1.0.0-beta.4" in about && about.any { it.startsWith("Your private library for books") } &&
            about.any { it.equals("Open-source credits", ignoreCase = true) } && "Check for updates" !in about)
        // Its version headline reads on the surface.
        assertTrue(drawnContrast(activity.window.decorView, "PlotHaven 1.0.0-beta.4") >= 4.5)
    }
}

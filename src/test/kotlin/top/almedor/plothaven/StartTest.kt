/*
 * Checks how the app reacts when an update install, a backup or a background job ends. The install
 * result receiver turns a PackageInstaller status into a WARN log under the "PlotHaven" tag or
 * into a started confirmation activity. BackupErrorMapper turns an exception into a user-facing
 * lastBackupError on AppSettings. The update and sync workers run against local stub servers.
 * StartTest runs under a bare Application, while UpdateAndSyncUpTest runs under AppRunner and
 * reaches the app's container through PlotHavenApp. Tests that point the shared
 * DownloadManager.updateBaseUrl at a stub server depend on the @After hook to put it back.
 */
package top.almedor.plothaven

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import top.almedor.plothaven.background.InstallResultReceiver
import unnamed.AppSettings
import unnamed.BackupErrorMapper
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import org.junit.After
import top.almedor.plothaven.background.SyncWorker
import top.almedor.plothaven.background.UpdateWorker
import top.almedor.plothaven.stubs.AccountServer
import top.almedor.plothaven.stubs.UpdateServer
import unnamed.AppJson
import unnamed.AvailableUpdate
import unnamed.CachedUpdateState
import unnamed.DownloadManager
import unnamed.FailedResult
import unnamed.SignInAction
import unnamed.store
import unnamed.UpdateAction
import unnamed.UpdateManifest

/**
 * The bare Application means the receiver and the mapper are exercised without the app's own
 * container.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class StartTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun failedInstallIsLoggedWithTheInstallersMessage() {
        // A conflict failure that carries the installer's message, which the receiver must log
        // exactly after "Update not installed: ".
        val result = Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_CONFLICT)
            .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_UPDATE_INCOMPATIBLE")
        // onReceive is called directly, so no broadcast or PendingIntent takes part.
        InstallResultReceiver().onReceive(app, result)

        // single() fails the test if the receiver logs no line or more than one line under the
        // tag.
        val logged = ShadowLog.getLogsForTag("PlotHaven").single()
        assertEquals(Log.WARN, logged.type)
        assertEquals("Update not installed: INSTALL_FAILED_UPDATE_INCOMPATIBLE", logged.msg)
        // A failed install must not bring up any screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun installNeedingTheUserStartsTheInstallersConfirmationInANewTask() {
        // The confirmation intent travels inside the result as EXTRA_INTENT, and the receiver must
        // start that same intent.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        val result = Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm)
        InstallResultReceiver().onReceive(app as Context, result)

        val started = shadowOf(app).nextStartedActivity
        assertNotNull(started)
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", started.action)
        // The receiver starts the activity from a context that is not an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK has to be set.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // A pending user action is not a failure, so nothing may be logged.
        assertTrue(ShadowLog.getLogsForTag("PlotHaven").isEmpty())
    }

    @Test
    fun failedBackupIsRecordedWithAMessageTheUserCanActOn() {
        val settings = AppSettings(autoBackup = "daily", backupFolder = "content://tree/backups")

        // The mapper is built from the exception and 0, then invoked with the current settings,
        // and it returns new settings; a SecurityException maps to the lost-access text.
        val lostAccess = BackupErrorMapper(SecurityException("Permission Denial"), 0).invoke(settings) as AppSettings
        assertEquals("PlotHaven lost access to the backup folder. Choose it again.", lostAccess.lastBackupError)
        // Only the error changes; the backup settings stay as they were.
        assertEquals(settings.copy(lastBackupError = lostAccess.lastBackupError), lostAccess)

        // An IOException's own message is passed through unchanged.
        val diskFull = BackupErrorMapper(java.io.IOException("No space left on device"), 0).invoke(settings) as AppSettings
        assertEquals("No space left on device", diskFull.lastBackupError)
        // An exception with no message falls back to the generic text.
        val unknown = BackupErrorMapper(RuntimeException(), 0).invoke(settings) as AppSettings
        assertEquals("The backup failed.", unknown.lastBackupError)
    }
}

/** The update and sync-up jobs from the app's start, against the stand-in update site and account server. */
@RunWith(AppRunner::class)
class UpdateAndSyncUpTest {
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    /**
     * AppRunner supplies PlotHavenApp, so the cast gives the app's real container.
     */
    private val container get() = (app as PlotHavenApp).container
    /**
     * The pattern (it * 31) wraps as a byte, so index 9 gives 279 - 256 = 23; the non-constant
     * content lets the byte comparison catch a truncated or reordered download.
     */
    private val apk = ByteArray(300_000) { (it * 31).toByte() }

    @After
    fun restoreUpdateSite() {
        DownloadManager.updateBaseUrl = "https://updates.example/books/app/android"
    }

    @Test
    fun theDailyUpdateCheckReadsTheSitesManifestAndIgnoresItUnverified() = UpdateServer(20, "1.1.0", apk).start().use { site ->
        DownloadManager.updateBaseUrl = site.url
        // The worker reports success even when verification fails; the failure is carried in
        // progress.
        assertEquals(ListenableWorker.Result.success(), runBlocking { TestListenableWorkerBuilder<UpdateWorker>(app).build().doWork() })
        // The build's public key is hidden in the first commit's code, so no signature verifies: nothing is downloaded.
        assertEquals(listOf("manifest.json"), site.requests)
        assertEquals(FailedResult("The update couldn't be verified, so it was ignored."), container.downloadManager.progress.value)
    }

    @Test
    fun anAnnouncedUpdateIsDownloadedFromTheSiteByTheSettingsDownloadAction() = UpdateServer(20, "1.1.0", apk).start().use { site ->
        DownloadManager.updateBaseUrl = site.url + "/"
        val manager = container.downloadManager
        val announced = AvailableUpdate(AppJson.json.decodeFromString<UpdateManifest>(site.manifest))
        manager.progress.value = announced
        // Because the action gets runBlocking's own scope, runBlocking returns only after any
        // coroutine the action launches there has finished, so progress is final on the next line.
        runBlocking { UpdateAction(this, app, announced, 5)() }

        // The cast fails the test if the download ended in any state other than a cached update.
        val ready = manager.progress.value as CachedUpdateState
        assertEquals(listOf(site.apkName), site.requests)
        // The version code 20 comes from the first argument given to UpdateServer.
        assertEquals(20L, ready.manifest.versionCode)
        assertTrue(apk.contentEquals(ready.file.readBytes()))
    }

    @Test
    fun aReadingProgressChangeSyncsUpToTheServer() = AccountServer().start().use { server ->
        DeviceKeyStore.install()
        val ana = server.addUser("ana", "tide-2")
        val book = server.addBook("tide.epub", ByteArray(4096), "Night Tide", "Ana Reyes")
        // The returned account is stored in the app host's store, which is where the sync worker
        // looks for it.
        val account = runBlocking { SignInAction(server.url, container.apiClient, "ana", "tide-2")() }
        container.appHost.store.update { copy(account = account) }
        // Each call builds a fresh worker. The first sync, made before any reading, must leave the
        // server without progress for the book.
        val sync = { runBlocking { TestListenableWorkerBuilder<SyncWorker>(app).build().doWork() } }
        assertEquals(ListenableWorker.Result.success(), sync())
        assertNull(server.progressOf(ana, book))

        val id = container.library.snapshot().books.single { it.title == "Night Tide" }.id
        // The progress is given as the fraction 0.25 plus a locator JSON; the server reports it as
        // 25.0, checked to within 0.001.
        container.library.observeProgress(id, 0.25f, """{"href":"c2.xhtml","locations":{"cfi":"/4/2/1:0","totalProgression":0.25}}""")
        assertEquals(ListenableWorker.Result.success(), sync())
        assertEquals(25.0, server.progressOf(ana, book)!!, 0.001)
    }
}

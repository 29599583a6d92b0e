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

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class StartTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun failedInstallIsLoggedWithTheInstallersMessage() {
        val result = Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE_CONFLICT)
            .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "INSTALL_FAILED_UPDATE_INCOMPATIBLE")
        InstallResultReceiver().onReceive(app, result)

        val logged = ShadowLog.getLogsForTag("PlotHaven").single()
        assertEquals(Log.WARN, logged.type)
        assertEquals("Update not installed: INSTALL_FAILED_UPDATE_INCOMPATIBLE", logged.msg)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun installNeedingTheUserStartsTheInstallersConfirmationInANewTask() {
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        val result = Intent()
            .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
            .putExtra(Intent.EXTRA_INTENT, confirm)
        InstallResultReceiver().onReceive(app as Context, result)

        val started = shadowOf(app).nextStartedActivity
        assertNotNull(started)
        assertEquals("android.content.pm.action.CONFIRM_INSTALL", started.action)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(ShadowLog.getLogsForTag("PlotHaven").isEmpty())
    }

    @Test
    fun failedBackupIsRecordedWithAMessageTheUserCanActOn() {
        val settings = AppSettings(autoBackup = "daily", backupFolder = "content://tree/backups")

        val lostAccess = BackupErrorMapper(SecurityException("Permission Denial"), 0).invoke(settings) as AppSettings
        assertEquals("PlotHaven lost access to the backup folder. Choose it again.", lostAccess.lastBackupError)
        // Only the error changes; the backup settings stay as they were.
        assertEquals(settings.copy(lastBackupError = lostAccess.lastBackupError), lostAccess)

        val diskFull = BackupErrorMapper(java.io.IOException("No space left on device"), 0).invoke(settings) as AppSettings
        assertEquals("No space left on device", diskFull.lastBackupError)
        val unknown = BackupErrorMapper(RuntimeException(), 0).invoke(settings) as AppSettings
        assertEquals("The backup failed.", unknown.lastBackupError)
    }
}

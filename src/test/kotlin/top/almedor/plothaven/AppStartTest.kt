package top.almedor.plothaven

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The app's own start: PlotHavenApp (from the manifest) and the home screen. */
@RunWith(AppRunner::class)
class AppStartTest {
    @Test
    fun appStartsAndSchedulesItsFourPeriodicWorks() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertTrue(app is PlotHavenApp)
        val works = WorkManager.getInstance(app)
        for (name in listOf("releases", "updates", "sync", "backup")) {
            assertEquals(name, 1, works.getWorkInfosForUniqueWork(name).get().size)
        }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(home.isFinishing)
    }
}

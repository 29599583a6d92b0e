/*
 * Checks the app's own start under AppRunner: the manifest's Application schedules four periodic
 * unique works, each with its interval and constraints, and MainActivity opened with an "open"
 * extra shows the comics tabs, their library or downloads view, the manga settings and the backup
 * settings. Each test builds activities through Robolectric, lets the app settle, then reads or
 * clicks the text visible in the window's decor view.
 */
package top.almedor.plothaven

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.MangaKey
import unnamed.Series
import unnamed.settingsStore
import java.util.concurrent.TimeUnit

/** The app's own start: PlotHavenApp (from the manifest), its works and the home screen. */
@RunWith(AppRunner::class)
class AppStartTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    private val app: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun appStartsAndSchedulesItsFourPeriodicWorksWithTheirConstraints() {
        // Fails if the test environment did not create the manifest's Application class.
        assertTrue(app is PlotHavenApp)
        val works = WorkManager.getInstance(app)
        // Each unique work name maps to its repeat interval in milliseconds, its required network
        // type and whether it needs storage not low; for example, "sync" repeats every 3,600,000
        // ms.
        val expected = mapOf(
            "releases" to Triple(TimeUnit.HOURS.toMillis(6), NetworkType.CONNECTED, false),
            "updates" to Triple(TimeUnit.DAYS.toMillis(1), NetworkType.CONNECTED, false),
            "sync" to Triple(TimeUnit.HOURS.toMillis(1), NetworkType.CONNECTED, false),
            "backup" to Triple(TimeUnit.HOURS.toMillis(12), NetworkType.NOT_REQUIRED, true),
        )
        for ((name, want) in expected) {
            // single() fails when a name has no work or more than one, so both a missing and a
            // doubled schedule are caught.
            val info = works.getWorkInfosForUniqueWork(name).get().single()
            // The work's name is the message, so a failure says which of the four works differs.
            assertEquals(name, want.first, info.periodicityInfo!!.repeatIntervalMillis)
            assertEquals(name, want.second, info.constraints.requiredNetworkType)
            assertEquals(name, want.third, info.constraints.requiresStorageNotLow())
        }
    }

    @Test
    fun theComicsTabsShowTheLibrarysSeriesAndTheOpenExtraSwitchesTheView() {
        val container = (app as PlotHavenApp).container
        val key = MangaKey(5L, "/manga/harbor")
        // Seeds the download state with one series in the library, keyed by key(), before any
        // activity reads that state.
        container.mangaDownloads.editState { it.copy(series = mapOf(key.key() to Series(key, "Blue Harbor", inLibrary = true))) }

        // The "open" extra picks the route, here the manga tabs on their library view.
        val library = Intent(app, MainActivity::class.java).putExtra("open", "manga?view=library")
        val home = Robolectric.buildActivity(MainActivity::class.java, library).setup().get()
        settle()
        val shown = visibleText(home.window.decorView)
        assertTrue(shown.containsAll(listOf("My Library", "Discover", "History", "Releases", "Downloads")))
        assertTrue(shown.toString(), "Blue Harbor" in shown)
        assertFalse(home.isFinishing)

        val open = Intent(app, MainActivity::class.java).putExtra("open", "manga?view=downloads")
        // A second activity is built on the downloads view, and the seeded series must be absent
        // from it, so the extra and not leftover state decides what shows.
        val downloads = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()
        settle()
        val view = visibleText(downloads.window.decorView)
        assertTrue(view.toString(), "No downloads yet" in view)
        assertFalse("Blue Harbor" in view)
    }

    @Test
    fun theComicsTabsSettingsButtonOpensTheMangaSectionWhoseChoiceIsStoredAndBackReturnsToTheTabs() {
        val container = (app as PlotHavenApp).container
        val library = Intent(app, MainActivity::class.java).putExtra("open", "manga?view=library")
        val home = Robolectric.buildActivity(MainActivity::class.java, library).setup().get()
        settle()
        val root = home.window.decorView
        clickText(root, "Comics & Manga settings")
        assertTrue(visibleText(root).toString(), visibleText(root).containsAll(listOf("Settings", "READING MODE", "Webtoon")))
        clickText(root, "Webtoon")
        // Comparing by toString keeps the mode's type out of this test.
        assertEquals("WEBTOON", container.settingsStore.state.value.manga.mode.toString())
        // Back should leave the settings section and return to the tabs in the same activity, so
        // the same root is read again.
        home.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(visibleText(root).toString(), "My Library" in visibleText(root))

        // A different route opens the settings directly at one section.
        val open = Intent(app, MainActivity::class.java).putExtra("open", "settings?section=backup")
        val backup = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()
        settle()
        assertTrue(visibleText(backup.window.decorView).toString(), "Create backup" in visibleText(backup.window.decorView))
    }
}

package unnamed

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import top.almedor.plothaven.MainActivity
import top.almedor.plothaven.feature.reader.MangaReaderActivity

/** MainActivity's root content: the home with its tabs. */
object MainContent : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.emit { Home() }
}

/**
 * The header, tab bar and selected tab of TabScreens. An "open" request (the activity's extra,
 * e.g. "manga?view=downloads" or "manga?view=discover&q=...") selects its tab; "settings?section=..." opens
 * the settings screen there.
 */
@Composable
private fun Home() {
    val activity = LocalContext.current as MainActivity
    val requested by activity.openRequest.collectAsState()
    val open = requested as String? ?: activity.intent?.getStringExtra("open")
    var tab by rememberSaveable { mutableStateOf(TabScreens.tabKeys[0]) }
    var query by rememberSaveable { mutableStateOf("") }
    var settingsOpen by rememberSaveable { mutableStateOf(false) }
    var settingsSection by rememberSaveable { mutableStateOf("general") }
    LaunchedEffect(open) {
        val uri = open?.let(Uri::parse) ?: return@LaunchedEffect
        val view = uri.getQueryParameter("view")
        // "book/<id>" (the book screen's route) opens the book in its reader or player.
        val bookId = uri.path?.takeIf { it.startsWith("book/") }?.removePrefix("book/")
        if (bookId != null) {
            val app = getAppContainer(activity)
            app.library.find(bookId)?.let { BookOpenCoroutine(null, null, bookId).openBook(it, activity, bookId, app, null) }
        }
        if (uri.path == "manga" && view in TabScreens.tabKeys) {
            tab = view!!
            uri.getQueryParameter("q")?.let { query = it }
        }
        // "settings?section=..." (the update notice's and the backup reminder's routes) opens that section.
        if (uri.path == "settings") {
            settingsSection = uri.getQueryParameter("section") ?: "general"
            settingsOpen = true
        }
    }
    if (settingsOpen) {
        BackHandler { settingsOpen = false }
        // No first-commit screen signs in (nothing calls SignInAction), so the account row has nowhere to go.
        SettingsScreen(settingsSection, { settingsSection = it }, {})
        return
    }
    TabScreens.TabScreen(
        tab,
        query,
        { tab = it },
        { query = it },
        { _, seriesId -> activity.startActivity(Intent(activity, MangaReaderActivity::class.java).putExtra("series", seriesId)) },
        // The tabs' button is "Comics & Manga settings": it opens that section.
        { settingsSection = "manga"; settingsOpen = true },
        Composer.of(currentComposer),
        0,
    )
}

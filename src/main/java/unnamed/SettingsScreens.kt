/*
 * Builds the settings page as a scrolling column topped by a segmented tab bar. The caller owns
 * the selected section as a key string: the screen maps that key to a tab index and reports taps
 * back through onSectionChange instead of keeping the selection itself. Each tab shows one or more
 * section cards. The cards read settings and source state as Compose state collected from stores
 * on the app container, and edits go back through the stores' update calls. Sections that need
 * local UI state, such as the add-source sheet, the update dialog or the storage refresh counter,
 * keep it in remembered mutable state inside their own composable.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material.icons.outlined.SdStorage
import androidx.compose.material.icons.outlined.SystemUpdate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import java.io.File

/**
 * Key and label pairs whose list order sets both the tab order and the index used by
 * SettingsScreen. For example, tapping the fifth tab (index 4) sends "storage" to onSectionChange.
 */
private val sections = listOf(
    "general" to "General",
    "manga" to "Comics & Manga",
    "reader" to "Books reader",
    "sources" to "Sources",
    "storage" to "Downloads & storage",
    "backup" to "Backup & restore",
    "about" to "About",
)

@Composable
fun AboutSection() {
    sectionCard("About PlotHaven", aboutIcon(), null) { AboutContent() }
}

/**
 * A card whose whole surface is clickable and forwards taps to onClick, with the icon, title and
 * subtitle laid out by SettingsRowContent.
 */
@Composable
fun AccountRow(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit) {
    SettingsCard(Modifier.roundedCard(CardShape).clickable(onClick = onClick)) {
        SettingsRowContent(icon, title, subtitle)
    }
}

/**
 * The selected tab is derived from the section key on every recomposition, so the tab bar changes
 * only after the caller passes a new key back in.
 */
@Composable
fun SettingsScreen(section: String, onSectionChange: (String) -> Unit, onAccountClick: () -> Unit) {
    val ctx = LocalContext.current
    val settings by appContainer(ctx).settingsStore.state.collectAsState()
    val horizontalMargin = screenHorizontalPadding(LocalWindowLayout.current)
    // An unknown section key falls back to the first tab.
    val currentIndex = sections.indexOfFirst { it.first == section }.coerceAtLeast(0)

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .screenInsetsPadding(ScreenInsets)
            .padding(horizontal = horizontalMargin)
            .padding(top = 18.dp, bottom = 40.dp)
    ) {
        PageHeader("Settings")

        SegmentedControl(
            items = sections.map { it.second },
            selected = currentIndex,
            onSelected = { onSectionChange(sections[it].first) },
            modifier = Modifier.padding(top = 6.dp, bottom = 16.dp),
        )

        Column(
            Modifier.widthIn(max = 760.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Because currentIndex is clamped to a valid position, the key here is always one of
            // the listed keys, and "about" is handled by the else branch.
            when (sections[currentIndex].first) {
                "general" -> {
                    sectionCard("Start", startIcon(), null) { StartSettings(ctx, settings) }
                    // The title and subtitle both switch on whether an account is present. The !!
                    // in the subtitle is only evaluated in the signed-in branch, where account is
                    // not null.
                    AccountRow(
                        accountIcon(),
                        if (settings.account == null) "PlotHaven account (optional)" else "Account & sync",
                        if (settings.account == null) "Sign in to sync your library and progress with the web app and to use Find books." else "Signed in as ${settings.account!!.displayName}.",
                        onAccountClick,
                    )
                    UpdatesSection()
                }
                "manga" -> {
                    Text(
                        "Your default reader settings for comics and manga. Each series can still override them from the reader.",
                        color = TextMuted,
                        style = HintTextStyle,
                    )
                    // Edits are written straight to the store. The new values reach this screen
                    // through the settings state collected at the top of SettingsScreen, which
                    // triggers a recomposition.
                    MangaReaderSettings(settings = settings.mangaSettings, onSettings = { appContainer(ctx).settingsStore.updateMangaReader(it) })
                }
                "reader" -> {
                    BookReaderSettings(settings = settings.readerSettings, onSettings = { appContainer(ctx).settingsStore.updateEbookReader(it) })
                }
                "sources" -> SourcesSection()
                "storage" -> StorageSection()
                "backup" -> ImportExport()
                else -> AboutSection()
            }
        }
    }
}

/**
 * Collects four source states and always shows the main sources card. The second card appears only
 * while the imported list is non-empty.
 */
@Composable
fun SourcesSection() {
    val sources = appContainer(LocalContext.current).sources
    val installed by sources.installedState.collectAsState()
    val available by sources.availableState.collectAsState()
    val imported by sources.importedState.collectAsState()
    val prefs by sources.prefsState.collectAsState()

    // This flag is shared with SourcesContent so that it can open the add sheet. The sheet's
    // dismiss callback sets it back to false.
    val showAdd = remember { mutableStateOf(false) }

    // The scope is tied to this composable, so coroutines that SourcesContent launches with it are
    // cancelled when the section leaves the screen.
    val scope = rememberCoroutineScope()

    sectionCard("Sources", Icons.Outlined.Extension, null) {
        SourcesContent(sources, available, imported, scope, showAdd, prefs, installed)
    }

    if (imported.isNotEmpty()) {
        sectionCard("Loaded on this phone", downloadsIcon(), null) {
            LoadedSources(imported, available, sources)
        }
    }

    if (showAdd.value) AddSourceSheet { showAdd.value = false }
}

/**
 * Sums disk usage in four categories and shows them beside the download settings.
 */
@Composable
fun StorageSection() {
    val ctx = LocalContext.current
    val sources = appContainer(ctx).sources
    val installed by sources.installedState.collectAsState()
    val mangaSettings = appContainer(ctx).settingsStore.state.collectAsState().value.mangaSettings
    // This counter is passed to StorageUsage. Changing its value changes the remember key below
    // and makes the sizes be measured again.
    val tick = remember { mutableStateOf(0) }

    // Sizes are measured again after a refresh or when the installed list changes.
    val sections = remember(tick.value, installed.installed.size) {
        // Each total is the sum of file lengths in bytes, found by walking the directory
        // recursively. The walks run synchronously inside the remember block during composition.
        val books = appContainer(ctx).books.rootDir.walk().filter { it.isFile }.sumOf { it.length() }
        val chapters = sources.downloadedChapterBytes()
        // Source files are counted from the "extensions" folder under the app's files directory.
        val sourceFiles = File(sources.context.filesDir, "extensions").walk().filter { it.isFile }.sumOf { it.length() }
        val cache = sources.imageCacheDir.walk().filter { it.isFile }.sumOf { it.length() }
        listOf(
            "Books" to books,
            "Downloaded chapters" to chapters,
            "Sources" to sourceFiles,
            "Image cache" to cache,
        )
    }
    sectionCard("Downloads", downloadsIcon(), null) { DownloadSettings(sources, mangaSettings, ctx, installed) }
    sectionCard("Storage on this phone", Icons.Outlined.SdStorage, null) { StorageUsage(sections, ctx, sources, tick) }
}

/**
 * The install flag drives UpdateInstallLauncher. The launcher's result is handed to
 * handleInstallResult together with the current update state and that same flag.
 */
@Composable
fun UpdatesSection() {
    val ctx = LocalContext.current
    val settings by appContainer(ctx).settingsStore.state.collectAsState()
    val updateState by appContainer(ctx).updater.state.collectAsState()
    val scope = rememberCoroutineScope()
    val showDialog = remember { mutableStateOf(false) }
    val installRequested = remember { mutableStateOf(false) }
    UpdateInstallLauncher(installRequested.value, null) { result ->
        handleInstallResult(ctx, updateState, installRequested, result)
    }

    sectionCard("App updates", Icons.Outlined.SystemUpdate, null) {
        AppUpdateSettings(ctx, updateState, settings, scope, showDialog)
    }
    // The dialog stays open while showDialog is true. Dismissing it resets the flag, and the
    // confirm button receives both flags so it can close the dialog and request the install.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = { UpdateConfirmButton(ctx, showDialog, installRequested) },
            dismissButton = { UpdateDismissButton(showDialog) },
            title = { UpdateDialogTitle() },
            text = { UpdateDialogText() },
            containerColor = DialogContainerColor,
        )
    }
}

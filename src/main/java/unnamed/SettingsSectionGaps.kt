/*
 * Builds the bodies of the settings sections: start screen, sources, downloads, storage and the
 * app-update dialog. They read state from the manga download manager and the app's update download
 * manager, and write changes back through editState, MainActionInvoker and the update actions.
 * Several extension properties rename manager fields for these sections, and installedState and
 * availableState read the same combinedState flow. Values that other composables expect as
 * MutableState are kept in remembered states that heldState refreshes on every recomposition. In
 * the update dialog, the confirm button runs UpdateAction kind 4, which may ask for the install
 * permission first. UpdateInstallLauncher then reports resumes while a request is pending, and
 * handleInstallResult passes such a resume to TaggedDispatchLambda kind 7.
 */
package unnamed

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

// The settings sections (SettingsScreens.kt): the sources are the manga manager, the updater the
// app-update download manager.

val AppContainer.sources: MangaDownloadManager get() = mangaDownloads
val AppContainer.updater: DownloadManager get() = downloadManager
val DownloadManager.state: StateFlow<DownloadState2> get() = progress

/**
 * Both properties return combinedState, so the installed and available lists come from the same
 * flow. The installed filter below is what tells them apart.
 */
val MangaDownloadManager.installedState: StateFlow<List<SourceInfo>> get() = combinedState
val MangaDownloadManager.availableState: StateFlow<List<SourceInfo>> get() = combinedState
val MangaDownloadManager.importedState: StateFlow<Map<String, ExtensionMetadata>> get() = extensionsState
val MangaDownloadManager.prefsState: StateFlow<MangaState> get() = mangaState
val MangaDownloadManager.context: Context get() = app
val MangaDownloadManager.imageCacheDir: File get() = imagesDir
fun MangaDownloadManager.downloadedChapterBytes(): Long = calculateDownloadSize()

/** The sources whose extension is on the phone. */
val List<SourceInfo>.installed: List<SourceInfo> get() = filter { it.installed }

/**
 * booksDir is cast to File, so a value of any other type throws ClassCastException.
 */
val LibraryRepository.rootDir: File get() = booksDir as File

/**
 * remember creates the state once per call site, and the write that follows stores the latest
 * argument on each recomposition. Readers therefore always see the current value while the state
 * object stays the same.
 */
@Composable
private fun <T> heldState(value: T): MutableState<Any?> = remember { mutableStateOf<Any?>(value) }.also { it.value = value }

/** The About body: NodeSetter kind 22 (headline, description, open-source credits). */
@Composable
fun AboutContent() = NodeSetter(22.toByte()).invoke(Composer.of(currentComposer), 0)

@Composable
fun StartSettings(ctx: Context, settings: AppSettings) {
    // Tabs follow the StartScreen entry order and are labelled with the raw entry names. The
    // selected tab is the ordinal, so entries and tabs line up. For example, tapping the third tab
    // passes entries[2] to MainActionInvoker kind 16.
    val screens = StartScreen.entries
    SegmentedControl(
        items = screens.map { it.name },
        selected = settings.startScreen.ordinal,
        onSelected = { i -> MainActionInvoker(ctx, 16).invoke(screens[i]) },
    )
}

@Composable
fun ImportExport() = BackupConstants.BackupSettingsScreen(0, Composer.of(currentComposer))

/** The sources card is BackupSettingsScreen's variant 5 (catalog, loaded map, refresh, preferences). */
@Suppress("UNCHECKED_CAST")
@Composable
fun SourcesContent(
    sources: MangaDownloadManager, available: List<SourceInfo>, imported: Map<String, ExtensionMetadata>,
    scope: CoroutineScope, showAdd: MutableState<Boolean>, prefs: MangaState, installed: List<SourceInfo>,
) {
    // Collected here so that the refresh flag handed to the sources card reflects the manager's
    // current loading state.
    val refreshing = sources.loadingState.collectAsState().value
    // showAdd is passed on as the same object through an unchecked cast rather than copied, so the
    // card's writes reach the caller. The other values go through heldState.
    BackupSettingsScreen(
        sources, heldState(available), heldState(imported), scope, showAdd as MutableState<Any?>,
        heldState(refreshing), heldState(prefs),
    ).invoke(Composer.of(currentComposer), 0)
}

@Composable
fun LoadedSources(imported: Map<String, ExtensionMetadata>, available: List<SourceInfo>, sources: MangaDownloadManager) {
    val scope = rememberCoroutineScope()
    Column {
        // There is one row per imported extension, in map iteration order. The keys are package
        // names, matched below against SourceInfo.packageName.
        for ((pkg, ext) in imported) {
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(ext.displayName)
                    Text(ext.versionName, color = TextMuted, style = HintTextStyle)
                }
                // The Update button appears only when some available source with the same package
                // has updateAvailable. Its refresh runs in this composable's scope, which is
                // cancelled when the section leaves composition.
                if (available.any { it.packageName == pkg && it.updateAvailable }) {
                    AppComponentsKt.actionButton(Icons.Outlined.Refresh, "Update", { scope.launch { sources.refreshExtension(pkg) } }, null, 0f, false, 0L, false, Composer.of(currentComposer), 0, 216)
                }
            }
        }
    }
}

/** Settings' "Choose sources": the sources dialog that Discover opens (Dialogs.confirmDialog). */
@Composable
fun AddSourceSheet(onDismiss: () -> Unit) = Dialogs.confirmDialog(onDismiss, Composer.of(currentComposer), 0)

/** The manga download preferences: Wi-Fi only and the number of parallel downloads. */
@Composable
fun DownloadSettings(sources: MangaDownloadManager, mangaSettings: MangaReaderPrefs, ctx: Context, installed: List<SourceInfo>) {
    // The prefs are read from the manager's own mangaState flow rather than from the mangaSettings
    // argument. Both controls write through editState, copying the nested prefs so that all other
    // fields are kept.
    val prefs = sources.mangaState.collectAsState().value.prefs
    AppComponentsKt.settingRow(0, 40, Composer.of(currentComposer), null, "Download on Wi-Fi only", "Off: chapters also download on mobile data.",
        { on: Boolean -> sources.editState { it.copy(prefs = it.prefs.copy(downloadOnWifiOnly = on)) } }, prefs.downloadOnWifiOnly, false)
    // The slider runs from 1 to 4 in steps of 1, and the float it reports is rounded, so 2.6
    // becomes 3.
    SettingsScreens2.LabeledSlider("Parallel downloads", prefs.parallelDownloads.toFloat(), 1f..4f, prefs.parallelDownloads.toString(), 1f,
        { v: Any? -> sources.editState { it.copy(prefs = it.prefs.copy(parallelDownloads = (v as Float).roundToInt())) } }, Composer.of(currentComposer), 0, 0)
}

/** Each measured part with its size; refresh measures again, delete empties the image cache. */
@Composable
fun StorageUsage(sections: List<Pair<String, Long>>, ctx: Context, sources: MangaDownloadManager, tick: MutableState<Int>) {
    // Each pair is a label with a byte count, shown as a short rounded size such as "1.5 MB".
    for ((label, size) in sections) {
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Text(label, Modifier.weight(1f))
            Text(Formatter.formatShortFileSize(ctx, size), color = TextMuted)
        }
    }
    val scope = rememberCoroutineScope()
    Row {
        // Measure again only increments tick; the owner of tick is what recomputes the sizes.
        AppComponentsKt.actionButton(Icons.Outlined.Refresh, "Measure again", { tick.value++ }, null, 0f, false, 0L, false, Composer.of(currentComposer), 0, 216)
        AppComponentsKt.actionButton(Icons.Outlined.Delete, "Clear image cache", {
            // tick is incremented only after CatalogTask finishes, so the sizes refresh once the
            // cache is cleared. If the task throws, tick is not incremented.
            scope.launch { CatalogTask(0, sources)(); tick.value++ }
        }, null, 0f, false, 0L, false, Composer.of(currentComposer), 0, 216)
    }
}

/** While an install waits for the install permission, each resume hands the resumed owner on. */
@Composable
fun UpdateInstallLauncher(requested: Boolean, owner: LifecycleOwner?, onResume: (ResumedOwner) -> Unit) {
    // When no owner is passed in, the composition's lifecycle owner is used.
    val lifecycleOwner = owner ?: LocalLifecycleOwner.current
    // Nothing is observed while no install is requested.
    if (requested) {
        // One ResumedOwner is remembered per lifecycle owner and rebuilt only when the owner
        // changes.
        val scope = remember(lifecycleOwner) { ResumedOwner(lifecycleOwner.lifecycle) }
        // The callback casts its argument to ResumedOwner, hands it on, and returns a new
        // Subscription.
        LifecycleComposables.b(lifecycleOwner, scope, { onResume(it as ResumedOwner); Subscription() }, currentComposer, 0)
    }
}

/** The resume check of TaggedDispatchLambda kind 7: installs the ready update once allowed. */
fun handleInstallResult(ctx: Context, updateState: DownloadState2, installRequested: MutableState<Boolean>, result: ResumedOwner) {
    // updateState is wrapped in a fresh state on every call, while installRequested is passed on
    // as the same object so the lambda can clear or set it.
    @Suppress("UNCHECKED_CAST")
    TaggedDispatchLambda(ctx, mutableStateOf<Any?>(updateState), installRequested as MutableState<Any?>, 7).invoke(result)
}

@Composable
fun UpdateConfirmButton(ctx: Context, showDialog: MutableState<Boolean>, installRequested: MutableState<Boolean>) {
    // ready is non-null only while the update state is a CachedUpdateState, meaning a downloaded
    // update.
    val ready = appContainer(ctx).updater.state.collectAsState().value as? CachedUpdateState
    AppComponentsKt.settingsItem("Update now", {
        // The dialog closes first. The install action runs only when a downloaded update is ready;
        // otherwise the click just dismisses.
        showDialog.value = false
        if (ready != null) UpdateAction(ctx, ready, installRequested, 4).invoke()
    }, null, null, ready != null, null, Composer.of(currentComposer), 0, 44)
}

@Composable
fun UpdateDismissButton(showDialog: MutableState<Boolean>) {
    // Dismissing only hides the dialog and leaves the update state untouched.
    AppComponentsKt.filterChip("Not now", { showDialog.value = false }, null, null, false, false, Composer.of(currentComposer), 0, 60)
}

@Composable
fun UpdateDialogTitle() {
    val state = appContainer(LocalContext.current).updater.state.collectAsState().value
    // The release comes from either a downloaded or an available update. Any other state gives
    // null, and the title is then shown without a version.
    val release = (state as? CachedUpdateState)?.release ?: (state as? AvailableUpdate)?.release
    Text(if (release != null) "PlotHaven ${release.version}" else "PlotHaven")
}

@Composable
fun UpdateDialogText() {
    val state = appContainer(LocalContext.current).updater.state.collectAsState().value
    val release = (state as? CachedUpdateState)?.release ?: (state as? AvailableUpdate)?.release
    // When there is no release or it has no notes, the text is empty.
    Text(release?.notes ?: "")
}

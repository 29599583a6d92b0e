package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

// The settings screen's reader sections are SettingsScreens2's lists, its update card
// SyncUpdatePanelLambda's update panel (kind 8).

// The sections hand on a change as a transform of the prefs; the screen's store takes the result.
@Composable
fun MangaReaderSettings(settings: MangaReaderPrefs, onSettings: (MangaReaderPrefs) -> Unit) {
    val onChange: ((MangaReaderPrefs) -> MangaReaderPrefs) -> Unit = { change -> onSettings(change(settings)) }
    SettingsScreens2.SettingsList(settings, false, onChange, Composer.of(currentComposer), 0, 2)
}

@Composable
fun BookReaderSettings(settings: EbookSettings, onSettings: (EbookSettings) -> Unit) {
    val onChange: ((EbookSettings) -> EbookSettings) -> Unit = { change -> onSettings(change(settings)) }
    SettingsScreens2.PageNavigationRow(settings, false, onChange, Composer.of(currentComposer), 0, 2)
}

@Composable
fun AppUpdateSettings(ctx: Context, updateState: DownloadState2, settings: AppSettings, scope: CoroutineScope, showDialog: MutableState<Boolean>) {
    val update = remember { mutableStateOf(updateState) }.also { it.value = updateState }
    val prefs = remember { mutableStateOf(settings) }.also { it.value = settings }
    SyncUpdatePanelLambda(ctx, update, prefs, scope, showDialog).invoke(Composer.of(currentComposer), 0)
}

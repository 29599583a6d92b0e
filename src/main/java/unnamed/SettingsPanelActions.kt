package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A check that found no newer release, under the settings panel's name. */
typealias UpdateCurrent = UpdateCheckedState

/** The sync and update settings switches (kinds 0-3 and 21 of MainActionInvoker), under the panel's name. */
typealias ContextSettingToggle = MainActionInvoker

/** Kind 0: sync now; kind 1: check for an app update now. */
class ScopedContextAction(private val scope: CoroutineScope, private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val container = getAppContainer(context)
        scope.launch {
            if (kind != 0) {
                // A failed check leaves its message in the update state.
                runCatching { container.downloadManager.runUpdates(true) }
                return@launch
            }
            // The account's full sync, as the sync worker runs it: it reads the account's switches and keeps how it ended.
            withContext(Dispatchers.IO) { SyncCoroutine(container.component)() }
        }
    }
}

/**
 * Kind 4 installs a ready update (asking first for the install-unknown-apps permission, after which
 * the panel installs on resume); kind 5 downloads an available one.
 */
class UpdateAction private constructor(
    private val context: Context,
    private val scope: CoroutineScope?,
    private val update: DownloadState2,
    private val installState: MutableState<Any?>?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    constructor(context: Context, ready: CachedUpdateState, installState: MutableState<*>, kind: Int) :
        this(context, null, ready, installState as MutableState<Any?>, kind)

    constructor(scope: CoroutineScope, context: Context, available: AvailableUpdate, kind: Int) :
        this(context, scope, available, null, kind)

    override fun invoke() {
        val manager = getAppContainer(context).downloadManager
        if (kind == 4) {
            if (Build.VERSION.SDK_INT >= 26 && !context.packageManager.canRequestPackageInstalls()) {
                installState?.value = true
                context.startActivity(
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            } else {
                manager.installUpdate(update as CachedUpdateState)
            }
        } else {
            scope!!.launch { withContext(Dispatchers.IO) { SuspendTask(17, manager, (update as AvailableUpdate).manifest)() } }
        }
    }
}

/** The settings screens get the app container as their view model. */
typealias SettingsViewModel = AppContainer

val AppContainer.services: AppContainer get() = this
val AppContainer.storage: LibraryRepository get() = library

/** The library screens reach the stores through the app container under this name. */
typealias Repositories = AppContainer

/** The backup card's "Include book files" switch. */
class SettingsActions(private val container: AppContainer, private val kind: Byte) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        container.appHost.store.update { copy(backupIncludeFiles = on) }
    }
}

/** Kind 13: a backup frequency's label; otherwise the filter that counts only files in a book's folder. */
class SimpleFunctions(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        if (kind.toInt() == 13) (BackupConstants.frequencies as List<Pair<String, String>>).first { it.first == p1 }.second
        else (p1 as java.io.File).isFile
}

/** "Create backup": asks for the new backup document's place under a stamped name. */
class LauncherActions(private val launcher: ResultLauncher, private val container: AppContainer, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        launcher.launch(container.backupManager.backupFileName())
    }
}

/** "Back up now" to the chosen folder; progress and error go to the backup screen's states. */
class BackupNowAction(
    private val scope: CoroutineScope,
    private val progress: MutableState<Any?>,
    private val operation: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val container: AppContainer,
    private val folderName: String,
) : () -> Unit {
    override fun invoke() {
        operation.value = "auto"
        error.value = null
        progress.value = "Backing up to $folderName…"
        scope.launch {
            try {
                withContext(Dispatchers.IO) { container.backupManager.backup(true) }
            } catch (e: Exception) {
                error.value = e.message ?: "The backup couldn't be written."
            } finally {
                progress.value = null
            }
        }
    }
}

/** The restore dialog's confirm button: closes the dialog and restores the chosen backup. */
class RestoreFromUriAction(
    private val container: AppContainer,
    private val pending: MutableState<Any?>,
    private val progress: MutableState<Any?>,
    private val result: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val uri: Uri,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        pending.value = null
        error.value = null
        progress.value = "Restoring…"
        scope.launch {
            try {
                result.value = withContext(Dispatchers.IO) { RestoreBackupLambda(container.backupManager, uri).restore() }
            } catch (e: Exception) {
                error.value = e.message ?: "The backup couldn't be restored."
            } finally {
                progress.value = null
            }
        }
    }
}

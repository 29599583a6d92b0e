/*
 * Exports the app's backup into the stream opened for a given URI, optionally including image
 * files per the current settings, then publishes a success or failure message and clears the
 * running flag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class BackupSaver(
    private val context: Context,
    private val uri: Uri,
    private val backupConfig: AppServices2,
    private val prefsState: State<AppSettings>,
    private val statusState: MutableState<String?>,
    private val runningState: MutableState<Boolean?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any failure, including a null stream, becomes a message via recover, so getOrThrow
        // yields text rather than throwing.
        statusState.value = runCatching {
            context.contentResolver.openOutputStream(uri)!!.use { output ->
                backupConfig.syncManager.exportBackup(
                    output = output,
                    includeImageFiles = prefsState.value.backupIncludeFiles,
                )
            }
            "Backup saved."
        }.recover {
            "The backup couldn't be saved: ${it.message}"
        }.getOrThrow()
        runningState.value = null
    }
}

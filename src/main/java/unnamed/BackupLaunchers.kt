package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composer
import androidx.core.app.ActivityOptionsCompat

/**
 * The document pickers of the backup settings, by kind: 0 creates the backup file (the app's backup
 * documents are application/octet-stream, as BackupToFolderJob makes them), 2 opens a backup to
 * restore, 3 picks the automatic-backup folder.
 */
@Suppress("UNCHECKED_CAST")
class ActionKey(@JvmField val kind: Byte) : ActivityResultContract<Any?, Any?>() {
    private val contract: ActivityResultContract<Any?, Any?> = when (kind.toInt()) {
        0 -> ActivityResultContracts.CreateDocument("application/octet-stream")
        2 -> ActivityResultContracts.OpenDocument()
        else -> ActivityResultContracts.OpenDocumentTree()
    } as ActivityResultContract<Any?, Any?>

    override fun createIntent(context: Context, input: Any?): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(resultCode, intent)
}

/** The launcher rememberLauncherForActivityResult registered, as the settings cards hold it. */
class LaunchedHandle(private val launcher: ActivityResultLauncher<Any?>) : ActivityResultLauncher<Any?>() {
    override val contract: ActivityResultContract<Any?, *> get() = launcher.contract

    override fun launch(input: Any?, options: ActivityOptionsCompat?) = launcher.launch(input, options)

    override fun unregister() = launcher.unregister()
}

object BookLoader {
    /** The audio manager a background thread fetched once, opened to waiters by its signal. */
    @JvmField
    @Volatile
    var audioManager: android.media.AudioManager? = null

    /** A window's content before setContent: draws nothing. */
    @JvmField
    val defaultContent: Function2<Composer, Int, Unit> = { _, _ -> }

    @JvmStatic
    fun <T : android.os.Parcelable> getParcelable(bundle: android.os.Bundle, key: String?, clazz: Class<T>): T? =
        androidx.core.os.BundleCompat.getParcelable(bundle, key, clazz)

    /** rememberLauncherForActivityResult called with the caller's composer (the compiled composable form). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun rememberLauncher(contract: ActionKey, onResult: Function1<*, *>, composer: Composer): LaunchedHandle {
        val body: @androidx.compose.runtime.Composable () -> LaunchedHandle = {
            val launcher = rememberLauncherForActivityResult(contract, onResult as (Any?) -> Unit)
            androidx.compose.runtime.remember(launcher) { LaunchedHandle(launcher) }
        }
        return (body as Function2<Composer, Int, LaunchedHandle>).invoke(composer, 0)
    }
}
